/*
 * Click listener for the companion-app button on DepthCleanActivity. It calls
 * MycleanerMemoryActivity.installQqSecure with the activity as its context.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

final class QqSecureInstallListener implements View.OnClickListener {

    final DepthCleanActivity activity;

    QqSecureInstallListener(DepthCleanActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MycleanerMemoryActivity.installQqSecure(activity);
    }
}

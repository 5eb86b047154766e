/*
 * Click listener that closes the owning notification tools activity by calling finish on it.
 */
package com.nd.hilauncherdev.notification;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {
    final NotificationToolsActivity activity;
    
    FinishOnClickListener(NotificationToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
    
}

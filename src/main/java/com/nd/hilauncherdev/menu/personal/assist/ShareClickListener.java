/*
 * Header right-button listener that calls share on the PhoneCallActivity it was built with.
 */
package com.nd.hilauncherdev.menu.personal.assist;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    final PhoneCallActivity activity;

    ShareClickListener(PhoneCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.share();
    }
}

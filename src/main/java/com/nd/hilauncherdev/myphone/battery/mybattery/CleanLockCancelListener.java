/*
 * Closes the lock screen on click, without storing any lock states and without setting a result
 * here.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

final class CleanLockCancelListener implements View.OnClickListener {
    final CleanLockActivity activity;

    CleanLockCancelListener(CleanLockActivity cleanlockactivity) {
        this.activity = cleanlockactivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}

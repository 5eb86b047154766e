/*
 * Closes the lock screen on click. Nothing is saved and no result is set, the same as the cancel
 * listener.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

final class CleanLockCloseListener implements View.OnClickListener {
    final CleanLockActivity activity;

    CleanLockCloseListener(CleanLockActivity cleanlockactivity) {
        this.activity = cleanlockactivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}

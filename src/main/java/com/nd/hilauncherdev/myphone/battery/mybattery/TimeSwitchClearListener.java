/*
 * Forwards clicks to TimeSwitchActivity.access$2500 with the owning activity, taking no other
 * input.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

final class TimeSwitchClearListener implements View.OnClickListener {

    final TimeSwitchActivity activity;

    TimeSwitchClearListener(TimeSwitchActivity parent) {
        activity = parent;
    }

    @Override
    public final void onClick(View v) {
        TimeSwitchActivity.access$2500(activity);
    }
}

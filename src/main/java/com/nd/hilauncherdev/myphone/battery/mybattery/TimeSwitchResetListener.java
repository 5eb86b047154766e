/*
 * Forwards clicks to TimeSwitchActivity.access$2400 with the owning activity; the clear listener
 * goes through access$2500 instead.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

final class TimeSwitchResetListener implements View.OnClickListener {

    final TimeSwitchActivity activity;

    TimeSwitchResetListener(TimeSwitchActivity parent) {
        activity = parent;
    }

    @Override
    public final void onClick(View v) {
        TimeSwitchActivity.access$2400(activity);
    }
}

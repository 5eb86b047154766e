/*
 * Passes the activity's endModeView to TimeSwitchActivity.access$2200, which the third listener
 * calls with startModeView.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

final class TimeSwitchFourthListener implements View.OnClickListener {

    final TimeSwitchActivity activity;

    TimeSwitchFourthListener(TimeSwitchActivity parent) {
        activity = parent;
    }

    @Override
    public final void onClick(View v) {
        TimeSwitchActivity.access$2200(activity, activity.endModeView);
    }
}

/*
 * Passes the activity's endTimeView to TimeSwitchActivity.access$2300, which the first listener
 * calls with startTimeView.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

final class TimeSwitchSecondListener implements View.OnClickListener {

    final TimeSwitchActivity activity;

    TimeSwitchSecondListener(TimeSwitchActivity parent) {
        activity = parent;
    }

    @Override
    public final void onClick(View v) {
        TimeSwitchActivity.access$2300(activity, activity.endTimeView);
    }
}

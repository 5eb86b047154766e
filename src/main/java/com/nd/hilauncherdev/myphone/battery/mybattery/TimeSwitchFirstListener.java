/*
 * Passes the activity's startTimeView to TimeSwitchActivity.access$2300, the same method the
 * second listener calls with endTimeView.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

final class TimeSwitchFirstListener implements View.OnClickListener {

    final TimeSwitchActivity activity;

    TimeSwitchFirstListener(TimeSwitchActivity parent) {
        activity = parent;
    }

    @Override
    public final void onClick(View v) {
        TimeSwitchActivity.access$2300(activity, activity.startTimeView);
    }
}

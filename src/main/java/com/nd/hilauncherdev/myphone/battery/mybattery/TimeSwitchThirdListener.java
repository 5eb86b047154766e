/*
 * Passes the activity's startModeView to TimeSwitchActivity.access$2200, the method the fourth
 * listener calls with endModeView.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

final class TimeSwitchThirdListener implements View.OnClickListener {

    final TimeSwitchActivity activity;

    TimeSwitchThirdListener(TimeSwitchActivity parent) {
        activity = parent;
    }

    @Override
    public final void onClick(View v) {
        TimeSwitchActivity.access$2200(activity, activity.startModeView);
    }
}

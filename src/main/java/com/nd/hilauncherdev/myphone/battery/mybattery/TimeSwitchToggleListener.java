/*
 * Flips the activity's switchOn flag on each click and sets switchImage to the matching on or off
 * drawable, keeping the flag and the image in step.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

/**
 * 开关状态切换的监听
 */
final class TimeSwitchToggleListener implements View.OnClickListener {

    final TimeSwitchActivity activity;

    TimeSwitchToggleListener(TimeSwitchActivity parent) {
        activity = parent;
    }

    @Override
    public final void onClick(View v) {
        if (activity.switchOn) {
            activity.switchOn = false;
            activity.switchImage.setImageResource(R.drawable.toggle_off);
        } else {
            activity.switchOn = true;
            activity.switchImage.setImageResource(R.drawable.toggle_on);
        }
    }
}

/*
 * Opens a prompt dialog whose message is filled with the title of the activity's timeSwitch. The
 * dialog's button is handled by a TimeSwitchConfirmDialogListener built around this listener,
 * which reaches the activity through it.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

import com.nd.hilauncherdev.framework.ViewFactory;

final class TimeSwitchConfirmListener implements View.OnClickListener {

    final TimeSwitchActivity activity;

    TimeSwitchConfirmListener(TimeSwitchActivity parent) {
        activity = parent;
    }

    @Override
    public final void onClick(View v) {
        ViewFactory.createSimpleDialog(activity.context,
                activity.context.getString(R.string.hi_soft_prompt),
                String.format(activity.context.getString(R.string.battery_intl_watch_alarm_dialog_message), activity.timeSwitch.title),
                new TimeSwitchConfirmDialogListener(this)).show();
    }
}

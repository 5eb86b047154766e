/*
 * Does nothing unless the slot named by time_id and both its start and end modes can be loaded. It
 * then records the call time and applies a mode only if more than 20 seconds have passed since the
 * previous call. A slot whose repeat is all zeros applies its mode, and its end alarm switches the
 * slot off and broadcasts the change. A repeating slot applies a mode only on days its mask marks.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastStaticReceiver;
import com.nd.hilauncherdev.myphone.battery.display.BatteryEstimate;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatteryPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatterySettings;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.RepeatDays;

import java.util.Calendar;

/**
 * Runs a stored time switch when its alarm fires: the "time_flag" extra picks the start mode
 * (startId) when true or the end mode (endId) when false.
 */
public class TimeSwitchReceiver extends HiBroadcastStaticReceiver {
    @Override
    public final void handleReceive(Context context, Intent intent) {
        BatteryEstimate kind;
        BatteryEstimate status;
        boolean flag = intent.getBooleanExtra("time_flag", false);
        int id = intent.getIntExtra("time_id", 0);
        RepeatDays timeSwitch = BatteryPrefs.getInstance(context).getTimeSlot(id);
        if (timeSwitch != null && (status = BatteryPrefs.getInstance(context).loadMode(timeSwitch.startId)) != null && (kind = BatteryPrefs.getInstance(context).loadMode(timeSwitch.endId)) != null) {
            BatterySettings.getInstance(context);
            // The call time is stored before the 20-second check, so even a skipped call restarts
            // the window. For example, with alarms at 0 s, 15 s and 30 s, only the first applies a
            // mode.
            long lastTime = BatterySettings.getLong("TimeSwitchReceiverTime", 0L);
            long nowTime = System.currentTimeMillis();
            BatterySettings.getInstance(context);
            BatterySettings.putLong("TimeSwitchReceiverTime", nowTime);
            if (nowTime - lastTime > 20000) {
                // A repeat of seven zeros is handled as a slot that runs once instead of on set
                // weekdays.
                if (timeSwitch.repeat.equals("0000000")) {
                    BatteryPrefs.getInstance(context).applyPatternById(flag ? timeSwitch.startId : timeSwitch.endId);
                    if (!flag) {
                        BatteryPrefs.getInstance(context).setTimeSlotOpen(false, id);
                        BatteryPrefs.getInstance(context).broadcast("com.mybattery.TIME_SWITCH_DATA_CHANGE");
                        return;
                    }
                    return;
                }
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so weekDay is 0 to 6 with
                // Sunday first. For example, Wednesday gives 3 and reads repeat[3].
                int weekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
                if (weekDay < 0) {
                    weekDay = 0;
                }
                // A day matches on the character '1' or on the char with value 1. A repeat string
                // no longer than weekDay never matches.
                if (weekDay < timeSwitch.repeat.toCharArray().length && (timeSwitch.repeat.toCharArray()[weekDay] == '1' || timeSwitch.repeat.toCharArray()[weekDay] == 1)) {
                    BatteryPrefs.getInstance(context).applyPatternById(flag ? timeSwitch.startId : timeSwitch.endId);
                    return;
                }
                return;
            } else if (timeSwitch.repeat.equals("0000000")) {
                if (!flag) {
                    BatteryPrefs.getInstance(context).setTimeSlotOpen(false, id);
                    BatteryPrefs.getInstance(context).broadcast("com.mybattery.TIME_SWITCH_DATA_CHANGE");
                    return;
                }
                return;
            } else {
                return;
            }
        }
    }
}

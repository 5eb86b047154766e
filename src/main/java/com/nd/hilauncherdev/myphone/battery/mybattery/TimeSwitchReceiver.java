package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastStaticReceiver;
import com.nd.hilauncherdev.myphone.battery.model.BatteryPattern;
import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.ModeManager;
import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.MyBatterySettings;
import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.TimeSwitchItem;

import java.util.Calendar;

/**
 * Runs a stored time switch when its alarm fires: the "time_flag" extra picks the start mode
 * (status) when true or the end mode (kind) when false.
 */
public class TimeSwitchReceiver extends HiBroadcastStaticReceiver {
    @Override
    public final void handleReceive(Context context, Intent intent) {
        BatteryPattern kind;
        BatteryPattern status;
        boolean flag = intent.getBooleanExtra("time_flag", false);
        int id = intent.getIntExtra("time_id", 0);
        TimeSwitchItem timeSwitch = ModeManager.getInstance(context).getSchedule(id);
        // Nothing happens unless the schedule and both of its modes still exist.
        if (timeSwitch != null && (status = ModeManager.getInstance(context).getMode(timeSwitch.status)) != null && (kind = ModeManager.getInstance(context).getMode(timeSwitch.kind)) != null) {
            MyBatterySettings.getInstance(context);
            // Every delivery is stamped, and one that comes within 20 seconds of the last is not
            // applied again.
            long lastTime = MyBatterySettings.getLong("TimeSwitchReceiverTime", 0L);
            long nowTime = System.currentTimeMillis();
            MyBatterySettings.getInstance(context);
            MyBatterySettings.putLong("TimeSwitchReceiverTime", nowTime);
            if (nowTime - lastTime > 20000) {
                // Seven zeros means no repeat days: the switch fires once, and its end turns the
                // schedule off and tells listeners.
                if (timeSwitch.repeatDays.equals("0000000")) {
                    ModeManager.getInstance(context).applyMode(flag ? timeSwitch.status : timeSwitch.kind);
                    if (!flag) {
                        ModeManager.getInstance(context).setScheduleOpen(false, id);
                        ModeManager.getInstance(context).broadcastAction("com.mybattery.TIME_SWITCH_DATA_CHANGE");
                        return;
                    }
                    return;
                }
                // Calendar gives Sunday as 1, so the index runs from 0 for Sunday to 6 for
                // Saturday. For example, Wednesday (4) maps to index 3.
                int weekDay = Calendar.getInstance().get(7) - 1;
                if (weekDay < 0) {
                    weekDay = 0;
                }
                // A day counts as on when its character is '1' or the char with code 1. Strings
                // shorter than the index count as off.
                if (weekDay < timeSwitch.repeatDays.toCharArray().length && (timeSwitch.repeatDays.toCharArray()[weekDay] == '1' || timeSwitch.repeatDays.toCharArray()[weekDay] == 1)) {
                    ModeManager.getInstance(context).applyMode(flag ? timeSwitch.status : timeSwitch.kind);
                    return;
                }
                return;
            } else if (timeSwitch.repeatDays.equals("0000000")) {
                if (!flag) {
                    ModeManager.getInstance(context).setScheduleOpen(false, id);
                    ModeManager.getInstance(context).broadcastAction("com.mybattery.TIME_SWITCH_DATA_CHANGE");
                    return;
                }
                return;
            } else {
                return;
            }
        }
    }
}

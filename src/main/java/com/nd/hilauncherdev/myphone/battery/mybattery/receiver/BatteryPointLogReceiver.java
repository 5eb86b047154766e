/*
 * Keeps today's battery levels as 48 half-hour slots in a '#'-joined string stored under
 * "battery_level_at_hour" in BatterySettings. Each broadcast writes the current level into the
 * slot for the current time. Broadcasts in the first half hour of the day start over from all
 * zeros. During the 3 o'clock hour on odd-numbered days, the receiver also clears the app battery
 * table and then records app usage again. Any exception is printed and swallowed, so nothing is
 * saved for that broadcast.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.receiver;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.ThreadUtil;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastStaticReceiver;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatterySettings;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatteryUsageCalculator;
import com.nd.hilauncherdev.myphone.battery.storage.AppBatteryDatabase;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

import java.util.Calendar;

/**
 * 按半小时记录当前电量,并定期清理应用耗电数据.
 */
public class BatteryPointLogReceiver extends HiBroadcastStaticReceiver {

    @Override
    public final void handleReceive(final Context context, Intent intent) {
        try {
            Calendar now = Calendar.getInstance();
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();

            // LogRunnable is started only when the minute is not 0 and the hour is odd. For
            // example, it starts at 13:30 but not at 13:00 or 14:30.
            if (now.get(Calendar.MINUTE) != 0 && now.get(Calendar.HOUR_OF_DAY) % 2 != 0) {
                ThreadUtil.executeCached(new LogRunnable(this, context));
            }

            if (now.get(Calendar.DAY_OF_MONTH) % 2 != 0 && now.get(Calendar.HOUR_OF_DAY) == 3) {
                AppBatteryDatabase db = null;
                try {
                    db = new AppBatteryDatabase(context);
                    db.clearAppBatteryInfo();
                    BatteryUsageCalculator.getInstance(context)
                            .recordAppUsage();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The database is closed here even if the clear or the usage recording throws.
                    if (null != db) {
                        db.close();
                    }
                }
            }

            start.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

            end.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), now
                    .get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), 0);

            // Gives the index of the half-hour slot since midnight, from 0 to 47. For example,
            // 13:45 is 825 minutes, and 825 / 30 = 27.
            int at = (int) ((end.getTimeInMillis() - start.getTimeInMillis()) / (30 * 60 * 1000));
            String s, result = "";
            StringBuilder sb = new StringBuilder();
            // Slot 0 starts from a fresh all-zero string, so the previous day's levels are
            // dropped.
            if (0 == at) {
                s = "0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0";
            } else {
                BatterySettings.getInstance(context);
                s = BatterySettings.getString("battery_level_at_hour", "0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0");
            }
            // If the stored string has fewer than at + 1 parts, sp[at] throws. The catch below
            // then ends the method, and nothing is saved.
            String[] sp = s.split("#");
            sp[at] = SystemToggles.getBatteryLevel(context, null) + "";
            int len = sp.length;
            // The parts are joined back with '#' between them and no trailing separator.
            for (int i = 0; i < len; i++) {
                if (i == len - 1) {
                    sb.append(sp[i]);
                } else {
                    sb.append(sp[i]).append("#");
                }
            }
            result = sb.toString();

            BatterySettings.getInstance(context);
            BatterySettings.putString("battery_level_at_hour", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

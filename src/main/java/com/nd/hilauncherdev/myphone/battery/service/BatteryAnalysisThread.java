/*
 * Background thread that recalibrates battery rate parameters from recorded sessions in
 * battery_inf. It runs three passes (discharge, AC charge, USB charge); each averages used_time
 * scaled to 100 units of changed_capacity, converts the mean to days or hours, and stores it in
 * BatterySettings only if it falls in a plausible range. It then trims each group down to 50 rows,
 * schedules BatteryParamService to start again in five days, and stops that service. An exception
 * is printed and ends the run early, skipping the trim, the alarm and stopSelf.
 */
package com.nd.hilauncherdev.myphone.battery.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;

import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatterySettings;
import com.nd.hilauncherdev.myphone.battery.storage.ModeDatabase;

import java.util.Date;

final class BatteryAnalysisThread extends Thread {
    final BatteryParamService service;

    BatteryAnalysisThread(BatteryParamService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        try {
            // f4 collects the USB pass on its own; f2 is reset to zero before each of the first
            // two passes and reused for both.
            float f4 = 0.0F;
            float f2;
            ModeDatabase modeDatabase = new ModeDatabase(service);
            // Discharge rows: is_charge=0, is_record_ok=1, changed_capacity above 10 and positive
            // used_time, so the division below never divides by zero.
            Cursor cursor = modeDatabase.query("select * from battery_inf where is_charge=0 and is_record_ok=1 and changed_capacity>10 and used_time>0;");
            int i = cursor.getCount();
            // More than 5 matching rows are needed before a mean is trusted; the cursor is closed
            // on both branches.
            if (i > 5) {
                f2 = 0.0F;
                while (cursor.moveToNext()) {
                    // Each row extrapolates its duration to 100 capacity units: 3,600,000 ms over
                    // a changed_capacity of 20 gives 360,000,000 / 20 = 18,000,000. The
                    // multiplication is done in long before the cast, so large used_time values
                    // keep precision.
                    f2 += (float) (cursor.getLong(cursor.getColumnIndex("used_time")) * 100L) / cursor.getInt(cursor.getColumnIndex("changed_capacity"));
                }
                cursor.close();
                // Dividing the sum by the row count gives the mean per row, and dividing by
                // 86,400,000 ms per day turns it into days: a mean of 129,600,000 ms becomes 1.5.
                f2 = f2 / i / 86400000.0F;
                // Only values strictly between 0.8 and 3.0 are stored; outside that range the
                // previously saved discharge_param is left as it was.
                if ((f2 > 0.8D) && (f2 < 3.0D)) {
                    BatterySettings.getInstance(service).putFloat("discharge_param", f2);
                }
            } else{
                cursor.close();
            }

            // AC charge rows (charge_type=1) only need changed_capacity above 5, and used_time
            // merely non-zero.
            Cursor cursor2 = modeDatabase.query("select * from battery_inf where is_charge=1 and is_record_ok=1 and changed_capacity>5 and used_time!=0 and charge_type=1;");
            int j = cursor2.getCount();
            if (j > 5) {
                f2 = 0.0F;
                while (cursor2.moveToNext()) {
                    f2 += (float) (cursor2.getLong(cursor2.getColumnIndex("used_time")) * 100L) / cursor2.getInt(cursor2.getColumnIndex("changed_capacity"));
                }
                cursor2.close();
                // 3,600,000 ms per hour converts the mean to hours: a mean of 9,000,000 ms gives
                // 2.5, which passes the 1.5 to 5.0 check.
                f2 = f2 / j / 3600000.0F;
                if ((f2 > 1.5D) && (f2 < 5.0D)) {
                    BatterySettings.getInstance(service).putFloat("ac_charge_param", f2);
                }
            } else{
                cursor2.close();
            }

            // USB charge rows (charge_type=2) use the same filters as the AC pass.
            Cursor cursor3 = modeDatabase.query("select * from battery_inf where is_charge=1 and is_record_ok=1 and changed_capacity>5 and used_time!=0 and charge_type=2;");
            int k = cursor3.getCount();
            if (k > 5) {
                while (cursor3.moveToNext()) {
                    f4 += (float) (cursor3.getLong(cursor3.getColumnIndex("used_time")) * 100L) / cursor3.getInt(cursor3.getColumnIndex("changed_capacity"));
                }
                cursor3.close();
                // Same hourly conversion as the AC pass, but the accepted upper bound is 6.0 hours
                // instead of 5.0.
                f4 = f4 / k / 3600000.0F;
                if ((f4 > 1.5D) && (f4 < 6.0D)) {
                    BatterySettings.getInstance(service).putFloat("usb_charge_param", f4);
                }
            } else{
                cursor3.close();
            }

            // keep only the newest 50 records of each kind
            String[] deleteStatements = new String[3];
            // The counts i, j and k come from before any deletion, so the excess is count minus
            // 50: 62 matching rows gives a limit of 12, leaving 50.
            if (i > 50) {
                int dischargeExcess = i - 50;
                // The inner select repeats the exact filter of the query above, so only rows of
                // that group are counted against the 50.
                deleteStatements[0] = "delete from battery_inf where _id in(select _id from battery_inf where is_charge=0 and is_record_ok=1 and changed_capacity>10 and used_time>0 limit " + dischargeExcess + ");";
            }
            if (j > 50) {
                int acExcess = j - 50;
                deleteStatements[1] = "delete from battery_inf where _id in(select _id from battery_inf where is_charge=1 and is_record_ok=1 and changed_capacity>5 and used_time!=0 and charge_type=1 limit " + acExcess + ");";
            }

            if (k > 50) {
                int l = k - 50;
                deleteStatements[2] = "delete from battery_inf where _id in(select _id from battery_inf where is_charge=1 and is_record_ok=1 and changed_capacity>5 and used_time!=0 and charge_type=2 limit " + l + ");";
            }

            // Slots for groups with 50 or fewer rows stay null in the array passed here.
            modeDatabase.execSqlBatch(deleteStatements, false);
            modeDatabase.close();

            // "alarm" is the value of Context.ALARM_SERVICE.
            AlarmManager alarmManager = (AlarmManager) service.getSystemService("alarm");
            Intent intent = new Intent(service, BatteryParamService.class);
            // Request code 1 with no flags; the intent targets BatteryParamService, whose
            // onStartCommand starts a new analysis thread.
            PendingIntent pendingIntent = PendingIntent.getService(service, 1, intent, 0);
            Date date = new Date();
            // The flag is saved before the alarm is set, so it is already true while the next run
            // is pending.
            BatterySettings.getInstance(service).putBoolean("is_service_starteed", true);
            // 432,000,000 ms is 5 days from now.
            alarmManager.set(AlarmManager.RTC_WAKEUP, 432000000L + date.getTime(), pendingIntent);
            // The service stops once the next run is scheduled; the alarm starts it again later.
            service.stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

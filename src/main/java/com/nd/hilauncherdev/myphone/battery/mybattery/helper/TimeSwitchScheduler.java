/*
 * Schedules, cancels and restores the on and off alarms of a time-switch entry as AlarmManager
 * broadcasts to TimeSwitchReceiver. Each entry gets an on alarm at its start time and an off alarm
 * at its end time, both computed from one Calendar snapshot. The off alarm is moved a day later
 * when it would not fall after the on alarm. The two trigger times are saved to BatteryPrefs and
 * can be shown in a confirmation dialog.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.myphone.battery.mybattery.TimeSwitchActivity;
import com.nd.hilauncherdev.myphone.battery.mybattery.TimeSwitchReceiver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Request codes 10000+index and 50000+index give each schedule separate on and off alarms.
 * FLAG_UPDATE_CURRENT replaces an existing alarm rather than stacking another.
 */
public final class TimeSwitchScheduler {
    /**
     * Sets both alarms for the entry, repeating daily unless repeat equals "0000000". The next run
     * times are shown in a dialog only when showConfirmation is true.
     */
    public static void scheduleAlarms(Context context, RepeatDays item, boolean showConfirmation) {
        Calendar calendar = Calendar.getInstance();
        Intent onIntent = buildAlarmIntent(context, item, true);
        PendingIntent onPendingIntent = PendingIntent.getBroadcast(context, 10000 + item.id, onIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        long onTime = computeNextTriggerTime(calendar, item.startTime);
        setAlarm(context, onTime, true ^ item.repeat.equals("0000000"), onPendingIntent);
        Intent offIntent = buildAlarmIntent(context, item, false);
        PendingIntent offPendingIntent = PendingIntent.getBroadcast(context, 50000 + item.id, offIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        long offTime = computeNextTriggerTime(calendar, item.endTime);
        // Keeps the off alarm after the on alarm. For example, at 14:00 with start 08:00 and end
        // 20:00, the on time is tomorrow 08:00 and the off time is today 20:00, so the off time
        // moves to tomorrow 20:00.
        if (onTime >= offTime) {
            offTime += 86400000L;
        }
        setAlarm(context, offTime, true ^ item.repeat.equals("0000000"), offPendingIntent);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String timeRange = new StringBuilder(String.valueOf(onTime)).append("~").append(offTime).toString();
        // Saves both trigger times under the entry's id as epoch milliseconds joined by a tilde.
        BatteryPrefs.getInstance(context).updateOpenExtra(timeRange, item.id);
        if (showConfirmation) {
            String dialogTitle = context.getString(R.string.dialog_title_notice);
            String dialogMessage = String.format(context.getString(R.string.timeswitch_next_run), dateFormat.format(Long.valueOf(onTime)), dateFormat.format(Long.valueOf(offTime)));
            ViewFactory.createConfirmDialog(context, dialogTitle, dialogMessage, new TimeSwitchDialogListener()).show();
        }
    }

    /**
     * Does the same work as scheduleAlarms, but always shows the dialog and gives it a listener
     * bound to the activity.
     */
    public static void scheduleAlarmsFromActivity(TimeSwitchActivity activity, RepeatDays item) {
        Calendar calendar = Calendar.getInstance();
        Intent onIntent = buildAlarmIntent(activity, item, true);
        PendingIntent onPendingIntent = PendingIntent.getBroadcast(activity, 10000 + item.id, onIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        long onTime = computeNextTriggerTime(calendar, item.startTime);
        setAlarm(activity, onTime, true ^ item.repeat.equals("0000000"), onPendingIntent);
        Intent offIntent = buildAlarmIntent(activity, item, false);
        PendingIntent offPendingIntent = PendingIntent.getBroadcast(activity, 50000 + item.id, offIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        long offTime = computeNextTriggerTime(calendar, item.endTime);
        if (onTime >= offTime) {
            offTime += 86400000L;
        }
        setAlarm(activity, offTime, true ^ item.repeat.equals("0000000"), offPendingIntent);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String timeRange = new StringBuilder(String.valueOf(onTime)).append("~").append(offTime).toString();
        BatteryPrefs.getInstance(activity).updateOpenExtra(timeRange, item.id);
        String dialogTitle = activity.getString(R.string.dialog_title_notice);
        String dialogMessage = String.format(activity.getString(R.string.timeswitch_next_run), dateFormat.format(Long.valueOf(onTime)), dateFormat.format(Long.valueOf(offTime)));
        ViewFactory.createConfirmDialog(activity, dialogTitle, dialogMessage, new TimeSwitchActivityDialogListener(activity)).show();
    }

    /**
     * Rebuilds the PendingIntents with the same request codes and receiver as the scheduling
     * methods. PendingIntent matching ignores extras, so these identify the alarms set earlier.
     */
    public static void cancelAlarms(Context context, RepeatDays item) {
        AlarmManager alarmManager = (AlarmManager)context.getSystemService("alarm");
        Intent onIntent = buildAlarmIntent(context, item, true);
        PendingIntent onPendingIntent = PendingIntent.getBroadcast(context, 10000 + item.id, onIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(onPendingIntent);
        Intent offIntent = buildAlarmIntent(context, item, false);
        PendingIntent offPendingIntent = PendingIntent.getBroadcast(context, 50000 + item.id, offIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(offPendingIntent);
    }

    /**
     * A one-shot alarm fires once at timeMillis. A repeating one fires then and every 86400000 ms
     * (24 hours) after, and both kinds wake the device.
     */
    private static void setAlarm(Context context, long timeMillis, boolean isRepeating, PendingIntent pendingIntent) {
        AlarmManager alarmManager = (AlarmManager)context.getSystemService("alarm");
        if (!isRepeating) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeMillis, pendingIntent);
        } else {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeMillis, 86400000, pendingIntent);
        }
    }

    /**
     * Carries the entry id in time_id, and in time_flag carries true for the on alarm or false for
     * the off alarm.
     */
    private static Intent buildAlarmIntent(Context context, RepeatDays item, boolean isOnTime) {
        Intent intent = new Intent(context, TimeSwitchReceiver.class);
        intent.putExtra("time_id", item.id);
        intent.putExtra("time_flag", isOnTime);
        return intent;
    }

    /**
     * Returns the next clock time matching the HH:mm string at one second past the minute, and a
     * target equal to the current minute goes to tomorrow. For example, at 14:30:20 with target
     * 09:15 the first branch gives 86400000 − (5·3600 + 15·60)·1000 = 67500000 ms. Adding the
     * current time with its 20 seconds removed lands on 09:15:00 tomorrow, and the final 1000
     * makes it 09:15:01, plus any leftover milliseconds.
     */
    private static long computeNextTriggerTime(Calendar calendar, String timeStr) {
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);
        String[] timeParts = timeStr.split(":");
        int targetHour = Integer.parseInt(timeParts[0]);
        int targetMinute = Integer.parseInt(timeParts[1]);
        long timeDiff;
        if (currentHour > targetHour) {
            timeDiff = 86400000L - ((currentHour - targetHour) * 60 * 60 + (currentMinute - targetMinute) * 60) * 1000L;
        } else if (currentHour == targetHour && currentMinute >= targetMinute) {
            timeDiff = 86400000 - (currentMinute - targetMinute) * 60 * 1000;
        } else {
            // A later time today is the plain difference, so 14:30 with target 16:05 gives
            // 2·3600000 − 25·60000 = 5700000 ms.
            timeDiff = (targetHour - currentHour) * 60 * 60 * 1000 + (targetMinute - currentMinute) * 60 * 1000;
        }
        timeDiff += calendar.getTimeInMillis() - calendar.get(Calendar.SECOND) * 1000;
        return timeDiff + 1000;
    }

    /**
     * Sets a single non-repeating alarm at an exact time. It uses the on or off request code, so
     * it replaces that alarm of the entry.
     */
    public static void scheduleOneShot(Context context, RepeatDays item, long timeMillis, boolean isOnTime) {
        int requestCode = (isOnTime ? 10000 : 50000) + item.id;
        Intent intent = buildAlarmIntent(context, item, isOnTime);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        setAlarm(context, timeMillis, false, pendingIntent);
    }

    /**
     * Loads the stored slots on the calling thread and hands them to a RescheduleTask on a cached
     * executor pool.
     */
    public static void rescheduleAll(Context context) {
        List schedules = BatteryPrefs.getInstance(context).loadOpenTimeSlots();
        ExecutorPools.executeCached(new RescheduleTask(schedules, context));
    }
}

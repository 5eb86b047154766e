/*
 * Reads a time string from AppUpgradeManager.fetchOverdueTime and, when it is not empty, posts one
 * notification whose title shows that time's month and day. Tapping the notification opens
 * ThemeShopV2MainActivity with two start-up extras. An empty string ends the run with no
 * notification.
 */
package com.nd.hilauncherdev.drawer.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 显示到期日期的通知，点击打开主题商店
 */
final class UpgradeNotifier implements Runnable {
    @Override
	public final void run() {
        String fetchOverdueTime = AppUpgradeManager.fetchOverdueTime();
        if (!StringUtils.isEmpty((CharSequence) fetchOverdueTime)) {
            // The pattern has no separator between day and hour, so the stored string must put the
            // hour straight after the two-digit day.
            Date parse = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss").parse(fetchOverdueTime, new ParsePosition(0));
            Calendar instance = Calendar.getInstance();
            instance.setTime(parse);
            // Calendar.MONTH counts from 0, so adding 1 gives the month as people write it: March
            // is 2 and becomes 3.
            int month = instance.get(Calendar.MONTH) + 1;
            int day = instance.get(Calendar.DAY_OF_MONTH);
            Context context = AppContextHolder.getContext();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new Notification(R.drawable.icon, context.getString(R.string.drawer_upgrade_notification), System.currentTimeMillis());
            // Tapping the notification clears it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK is required when starting an
            // activity from a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Both extras go to the activity with the tap; their values are constants, the same
            // every run.
            intent.putExtra("init_showView_Id", 1);
            intent.putExtra("init_childView_Id", 0);
            intent.setClass(context,	ThemeShopV2MainActivity.class);
            // With request code 0 and flags 0, an equal PendingIntent that already exists is
            // returned as is; extras don't count when intents are matched.
            PendingIntent activity = PendingIntent.getActivity(context, 0, intent, 0);
            // The wait string is filled with month first and day second, so its two placeholders
            // must take integers in that order.
            notification.setLatestEventInfo(context,
            		String.format(context.getString(R.string.drawer_upgrade_notification_wait), Integer.valueOf(month), Integer.valueOf(day)),
                    context.getString(R.string.drawer_upgrade_notification_choose),
                    activity);
            // A fixed id of 5000 means a later run replaces the shown notification instead of
            // adding a second one.
            notificationManager.notify(5000,
                    notification);
        }
	}
}

/*
 * Asks the server for an overdue time and, if a non-empty one comes back, posts a status-bar
 * notification whose title carries that month and day and which opens the theme shop when tapped.
 * The blocking request runs inside run itself, and UpdateManager.scheduleFetch hands this task to
 * a cached background executor.
 */
package com.nd.hilauncherdev.drawer.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class OverdueNotificationTask implements Runnable {

    @Override
    public final void run() {
        String overdueTime = UpdateManager.fetchOverdueTime();
        if (!StringUtils.isEmpty((CharSequence) overdueTime)) {
            // The pattern expects date and time joined with no space; parse with a ParsePosition
            // returns null instead of throwing when the text does not match.
            Date overdue = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss").parse(overdueTime, new ParsePosition(0));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(overdue);
            // Calendar.MONTH counts from 0, so adding 1 gives the usual 1 to 12 shown in the
            // title.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            Context c = LauncherHelper.getContext();
            NotificationManager mNotificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
            CharSequence tickerText = c.getString(2131429956);
            Notification notification = new Notification(2130838266, tickerText, System.currentTimeMillis());
            // Auto-cancel removes the notification once the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            Intent toShopIntent = new Intent();
            toShopIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            toShopIntent.putExtra("init_showView_Id", 1);
            toShopIntent.putExtra("init_childView_Id", 0);
            toShopIntent.setClass(c, ThemeShopV2MainActivity.class);
            PendingIntent contentIntent = PendingIntent.getActivity(c, 0, toShopIntent, 0);

            CharSequence title = String.format(c.getString(2131429957), month, day);
            CharSequence content = c.getString(2131429955);

            notification.setLatestEventInfo(c, title, content, contentIntent);
            // Reusing the fixed id replaces an earlier notification from this task instead of
            // adding another.
            mNotificationManager.notify(5000, notification);
        }
    }

}

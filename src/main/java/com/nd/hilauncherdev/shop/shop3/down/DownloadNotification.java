/*
 * Posts a download progress notification built from a custom RemoteViews layout showing an icon,
 * the theme name, a percentage text and a progress bar out of 100. Every call uses the fixed id
 * 594111, so each update replaces the previous notification. The id is appended to the shared
 * queue on every call, and exceptions are only printed.
 */
package com.nd.hilauncherdev.shop.shop3.down;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class DownloadNotification {

    public static ConcurrentLinkedQueue notificationIds = new ConcurrentLinkedQueue();
    
    public static void showProgressNotification(Context context, String themeName, PendingIntent intent, int progress) {
        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.shop_download_progress_notify);
            remoteViews.setImageViewResource(R.id.notifyIcon, android.R.drawable.stat_sys_download);
            // progress is treated as a 0–100 percentage: 45 shows "45%" and fills the bar to 45 of
            // 100.
            remoteViews.setTextViewText(R.id.download_progress, progress + "%");
            remoteViews.setTextViewText(R.id.download_title, themeName);
            remoteViews.setProgressBar(R.id.progress, 100, progress, false);
            
            Notification notification = new Notification();
            notification.icon = android.R.drawable.stat_sys_download;
            notification.contentView = remoteViews;
            notification.contentIntent = intent;
            int id = 594111;
            nm.notify(id, notification);
            notificationIds.add(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}

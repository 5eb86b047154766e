/*
 * Shows a custom download-progress notification built from RemoteViews, with a title, percentage
 * text and a progress bar with a maximum of 100. Each posted notification id is recorded in a
 * static queue shared by all callers.
 */
package com.nd.hilauncherdev.shop.shop3.down;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class DownloadNotifier {

    /**
     * A concurrent queue, so calls from any thread can append safely; each successful notify adds
     * its id here.
     */
    public static ConcurrentLinkedQueue<Integer> notificationIds = new ConcurrentLinkedQueue<Integer>();

    public static void showProgressNotification(Context context, final String title, PendingIntent pending, final int progress) {
        try {
            NotificationManager notificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Progress is shown as given, so 42 becomes "42%". The bar below uses a maximum of
            // 100, so values are expected in 0..100.
            String contentText = progress + "%";

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.download_progress_notification);
            remoteViews.setImageViewResource(R.id.progress_notification_icon, android.R.drawable.stat_sys_download);
            remoteViews.setTextViewText(R.id.progress_notification_info, contentText);
            remoteViews.setTextViewText(R.id.progress_notification_name, title);
            remoteViews.setProgressBar(R.id.progress_notification_progress, 100, progress, false);

            // The id is a fixed constant, so each call replaces the same notification rather than
            // adding a new one.
            final int notificationId = 597297 - 3186;

            Notification notice = new Notification();
            notice.icon = android.R.drawable.stat_sys_download;
            notice.contentView = remoteViews;
            notice.contentIntent = pending;

            notificationMgr.notify(notificationId, notice);
            // This is reached only after notify succeeds, and since the id never changes, every
            // call appends the same value.
            notificationIds.add(notificationId);

        } catch (Exception exception) {
            // Any failure, such as a missing layout or system service, is only printed, and the
            // caller receives no signal.
            exception.printStackTrace();
        }
    }

}

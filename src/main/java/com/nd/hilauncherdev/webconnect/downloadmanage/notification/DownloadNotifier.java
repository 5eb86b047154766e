/*
 * Posts a single status-bar notification for all downloads under one fixed id, so each new post
 * replaces the one before it. The public notifyStarted, notifyFinished and notifyFailed calls map
 * to a type code, notifyByType picks the text and icon, notifyWithText adds a summary built from
 * every task DownloadServiceConnection reports, and postNotification builds and shows the result.
 * cancelIfNoActiveTasks removes the notification once no other task is in an active state. The
 * class keeps no state apart from the constant id.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

import java.util.Iterator;
import java.util.Map;

public final class DownloadNotifier {

    /**
     * A string resource id reused as a stable notification id; every post and cancel in this class
     * uses it, so all downloads share one status-bar entry.
     */
    private static final int NOTIFICATION_ID = R.string.application_name;

    public static void reset() {
        // do nothing
	}

    public static void notifyStarted(Context context, String appName,
                                     PendingIntent intent) {
        notifyByType(context, appName, 0, intent);
    }

    public static void notifyFinished(Context context, String appName,
                                      PendingIntent intent) {
        notifyByType(context, appName, 3, intent);
    }

    public static void notifyFailed(Context context, String appName,
                                    PendingIntent intent) {
        notifyByType(context, appName, 7, intent);
    }

    /**
     * hash is compared with Math.abs of each task's identification hashCode, so a caller passes
     * that same value to leave its own task out of the count.
     */
    public static void cancelIfNoActiveTasks(Context context, int hash){
    	DownloadServiceConnection conn = new DownloadServiceConnection(context);
        Map<String, BaseDownloadInfo> allDownloadTasks = conn
                .getAllTasks();
        // With no task map at all, the notification is left in place.
        if (allDownloadTasks == null) {
            return;
        }
        Iterator<BaseDownloadInfo> iterator = allDownloadTasks.values()
                .iterator();
        int count = 0;
    	while(iterator.hasNext()){
    		BaseDownloadInfo info = iterator.next();
    		int state = info.getState();
    		// Only tasks in state 0 or state 4 keep the notification alive.
    		if (0 == state || 4 == state){
    			if(Math.abs(info.getIdentification().hashCode()) != hash){
    				count ++;
    			}
    		}
        }
    	// For example, if the only state-0 task is the one matching hash, count stays 0 and the
    	// notification is cancelled.
    	if(count == 0){
    		NotificationManager notiManager = (NotificationManager)(context.getSystemService(Context.NOTIFICATION_SERVICE));
            notiManager.cancel(NOTIFICATION_ID);
    	}
    }

    private static void notifyByType(final Context context,
                                     final String appName, final int type, final PendingIntent intent) {
        String notify_text = null;
        // Type 0 uses the downloading icon and returns early, 3 and 7 share the done icon below,
        // and any other type posts nothing.
        switch (type) {
            case 0:
                notify_text = context.getString(R.string.download_notify_start);
                // 开始下载，放进通知栏
                notifyWithText(context, appName, notify_text,
                        android.R.drawable.stat_sys_download, intent);
                return;
            case 3:
                notify_text = context.getString(R.string.download_notify_finish);
                break;
            case 7:
                // A separate failure string is used when DeviceUtils reports no SD card.
                if (DeviceUtils.hasSdCard())
                    notify_text = context.getString(R.string.download_notify_failed);
                else
                    notify_text = context
                            .getString(R.string.download_notify_failed_sdcard_noexist);
                break;
            default:
                return;
        }

        notifyWithText(context, appName, notify_text,
                android.R.drawable.stat_sys_download_done, intent);
    }

    private static void notifyWithText(Context context, String appName,
                                       String text, int icon, PendingIntent intent) {

        // Appending to a StringBuffer turns a null appName into the text "null" for the title,
        // while the ticker below is dropped entirely when appName is null.
        String name = (new StringBuffer().append(appName)).toString();
        String text_proxy = buildSummaryText(context);

        if (appName != null) {
            // The ticker is appName followed directly by the status text, with no separator.
            postNotification(context, appName + text, name, text_proxy, icon,
                    intent);
        } else {
            postNotification(context, null, name, text_proxy, icon,
                    intent);
        }
    }

    private static void postNotification(Context context,
                                         String tickerText, String notifyName, String notifyText,
                                         int notifyIcon, PendingIntent pendingIntent) {
        Notification notification = null;
        // Without ticker text the notification is built field by field, so no ticker is shown.
        if (tickerText == null) {
            notification = new Notification();
            notification.icon = notifyIcon;
            notification.when = System.currentTimeMillis();
        } else {
            notification = new Notification(notifyIcon, tickerText,
                    System.currentTimeMillis());
        }

        Intent activityIntent = new Intent("");
        // When no PendingIntent is given, a broadcast of an Intent with an empty action serves as
        // the content intent, so the notification always has one.
        notification.setLatestEventInfo(
                context,
                notifyName,
                notifyText,
                pendingIntent != null ? pendingIntent : PendingIntent
                        .getBroadcast(context, 0, activityIntent, 0));
        NotificationManager notiManager = (NotificationManager) (context
                .getSystemService(Context.NOTIFICATION_SERVICE));
        // Cancelling first clears the previous download notification before the new one is posted
        // under the same id.
        notiManager.cancel(NOTIFICATION_ID);
        // Any exception from notify is printed and swallowed, so callers never see a posting
        // failure.
        try {
            // 发送通知
            notiManager.notify(NOTIFICATION_ID, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String buildSummaryText(final Context context) {
        // The download service is queried again on every post, so the summary reflects all tasks
        // at that moment.
        Map<String, BaseDownloadInfo> allDownloadTasks = new DownloadServiceConnection(
                context).getAllTasks();
        if (allDownloadTasks != null) {
            int downloading = 0;
            int finished = 0;

            Iterator<BaseDownloadInfo> iterator = allDownloadTasks.values()
                    .iterator();
            while (iterator.hasNext()) {
                BaseDownloadInfo info = iterator.next();
                int state = info.getState();
                // Only state 0 counts as downloading and only state 3 as finished; tasks in any
                // other state are in neither count.
                if (0 == state) {
                    downloading++;
                } else if (3 == state) {
                    finished++;
                }
            }

            StringBuffer summaryTextBuffer = new StringBuffer(context
                    .getString(R.string.download_notify_task));
            // Each count clause is added only when nonzero; for example, 2 downloading and 0
            // finished gives the task header, the in-queue clause with 2, then the click prompt.
            if (downloading > 0) {
                summaryTextBuffer.append(context.getString(
                        R.string.download_notify_in_queue,
                        String.valueOf(downloading)));
            }
            if (finished > 0) {
                summaryTextBuffer.append(context.getString(
                        R.string.download_notify_finished,
                        String.valueOf(finished)));
            }
            summaryTextBuffer.append(context
                    .getString(R.string.download_notify_click_and_look));

            return summaryTextBuffer.toString();
        }
        // With no task map the summary text is empty.
        return "";
    }
}

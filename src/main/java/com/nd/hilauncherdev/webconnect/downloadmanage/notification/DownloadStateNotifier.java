/*
 * Turns one download's lifecycle callbacks into notifications and state broadcasts, using the
 * context, name and downloadUrl fields held by the parent listener. Start posts a notification
 * whose tap opens the download-manager screen and broadcasts progress, each update rebroadcasts
 * sizes and progress, and failure and completion only post notifications, the completed one
 * opening the file as an APK. Progress updates go straight to the parent.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.hilauncherdev.framework.download.DownloadStateListener;

public class DownloadStateNotifier extends DownloadStateListener {

    public DownloadStateNotifier(Context context, String identification, String name,
                                 String imageUrl, String downndloadUrl) {
        super(context, identification, name, imageUrl, downndloadUrl);
    }

    /**
     * Uses the same action string as DownloadServerService.activeTaskId; state is always 0, and
     * identification gets whatever the caller passes, here always the file path.
     */
    private void sendStateBroadcast(String identification, long downloadSize, long totalSize, int progress) {
        Intent intent = new Intent("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
        intent.putExtra("identification", identification);
        intent.putExtra("download_url", downloadUrl);
        intent.putExtra("progress", progress);
        intent.putExtra("state", 0);
        // A downloadSize of -1 leaves the download_size extra out, just as a totalSize of zero or
        // below leaves out total_size.
        if (downloadSize != -1) {
            intent.putExtra("download_size", downloadSize);
        }
        if (totalSize > 0) {
            intent.putExtra("total_size", totalSize);
        }

        context.sendBroadcast(intent);
    }

    @Override
    protected void onDownloadFailed(String filePath, String downloadUrl) {
        super.onDownloadFailed(filePath, downloadUrl);
        String msg = name;
        Intent intent = new Intent();
        // Unlike the start notification, this one is given no action to open.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                0);
        DownloadNotifier.notifyFailed(context, msg, pendingIntent);
    }

    @Override
    protected void onProgressUpdate(String filePath, String downloadUrl, int progress,
                                      long downloadSIze, long fileSize) {
        super.onProgressUpdate(filePath, downloadUrl, progress, downloadSIze, fileSize);
    }

    @Override
    protected void onDownloadStarted(String filePath, String downloadUrl,
                                     long fileSize, int progress) {
        super.onDownloadStarted(filePath, downloadUrl, fileSize, progress);
        String msg = name;
        Intent intent = new Intent("com.nd.android.pandahome2.downloadmanager.SHOW");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        DownloadNotifier.notifyStarted(context, msg, pendingIntent);
        // At start fileSize fills the download_size slot and total is 0L, so fileSize 5000 at
        // progress 0 broadcasts download_size 5000 and no total_size.
        sendStateBroadcast(filePath, fileSize, 0L, progress);
    }

    @Override
    protected void onDownloadUpdate(String filePath, String downloadUrl, long downloadSIze,
                                     long fileSize, int progress) {
        super.onDownloadUpdate(filePath, downloadUrl, downloadSIze,
                fileSize, progress);
        Intent intent = new Intent("com.nd.android.pandahome2.downloadmanager.SHOW");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Here both sizes are passed: 1200 of 5000 bytes at progress 24 broadcasts download_size
        // 1200 and total_size 5000.
        sendStateBroadcast(filePath, downloadSIze, fileSize, progress);
    }

    @Override
    protected void onDownloadComplete(String filePath, String downloadUrl,
                                       String mimeType, long fileSize) {
        super.onDownloadComplete(filePath, downloadUrl, mimeType, fileSize);
        String msg = name;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("file://" + filePath);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                0);
        DownloadNotifier.notifyFinished(context, msg, pendingIntent);
    }
}

/*
 * Bridges download callbacks to the status bar and to other components: start, completion and
 * failure each post a notification through DownloadNotifier, while start and each size update also
 * broadcast the task's progress through sendDownloadState. Every override first calls the base
 * class, so its handling runs before any notification or broadcast is sent.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.hilauncherdev.framework.download.AbstractDownloadCallback;

public class DownloadEventListener extends AbstractDownloadCallback {
	
    private int mFlags;

    /**
     * Passes every argument straight to the base callback; the context, title and url read by the
     * handlers below are not declared in this class and come from that base.
     */
    public DownloadEventListener(Context context, String downloadId,String downloadUrl, String dirPath, String apkName) {
		super(context, downloadId, downloadUrl, dirPath, apkName);
	}

	@Override
    protected void onProgressUpdate(final String taskID, String fileUrl, int progress, long dSpeed, long rSpeed) {
        super.onProgressUpdate(taskID, fileUrl, progress, dSpeed, rSpeed);
    }
	
	@Override
	protected void onDownloadUpdate(String taskId, String apkName, long downloadSize,
            long totalSize, int percentage) {
        super.onDownloadUpdate(taskId, apkName, downloadSize, totalSize, percentage);
		Intent intent = new Intent("com.nd.android.pandahome2.downloadmanager.SHOW");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        DownloadNotifier.reset();
        
        // The real totalSize is forwarded here, so this broadcast carries total_size whenever the
        // size is known and positive.
        sendDownloadState(taskId, downloadSize, totalSize, percentage);
	} 
	
    /**
     * 下载完成，更新通知栏状态。
     */
	@Override
	protected void onDownloadComplete(String taskId, String fileUrl,
            String fileName, long fileSize) {
		super.onDownloadComplete(taskId, fileUrl, fileName, fileSize);
		Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.parse("file://" + fileName),
                "application/vnd.android.package-archive");
        PendingIntent pi = PendingIntent.getActivity(context,
                0, intent, 0);
        DownloadNotifier.notifyFinished(context, title, pi);
	}
	
    /**
     * 开始下载，通知下载中。
     */
	@Override
	protected void onDownloadStarted(String taskId, String fileUrl,
            long downloadSize, int percentage) {
		super.onDownloadStarted(taskId, fileUrl, downloadSize, percentage);
		Intent intent = new Intent("com.nd.android.pandahome2.downloadmanager.SHOW");
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        DownloadNotifier.notifyStarted(context, title, pi);
        
        // Total is passed as 0, so the start broadcast never carries total_size; receivers get it
        // only from later onDownloadUpdate calls.
        sendDownloadState(taskId, downloadSize, 0L, percentage);
	}
	
	/**
     * 下载失败，更新通知栏状态。
     */
	@Override
	protected void onDownloadFailed(String taskId, String fileUrl) {
		super.onDownloadFailed(taskId, fileUrl);
		// An empty Intent is wrapped so that notifyFailed gets a non-null PendingIntent and
		// postNotification does not substitute its own fallback.
		PendingIntent pi = PendingIntent.getActivity(context,
				0, new Intent(), 0);
		DownloadNotifier.notifyFailed(context, title, pi);
	}
	
	// 广播下载状态
	private void sendDownloadState(String taskId, long process, long total, int percent){
		Intent intent = new Intent("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
		intent.putExtra("identification", taskId);
		intent.putExtra("download_url", url);
        intent.putExtra("progress", percent);
        intent.putExtra("state", 0);
        
        // A downloaded size of -1 leaves download_size out instead of sending -1.
        if(process != -1){
            intent.putExtra("download_size", process);
        }
        
        // Only a positive total is attached; for example, the 0 passed by onDownloadStarted skips
        // it.
        if(total > 0){
            intent.putExtra("total_size", total);
        }
        
        context.sendBroadcast(intent);
	}

}

/*
 * Extends DownloadTask so that its lifecycle callbacks become broadcasts and queue changes. The
 * public constructor links a BaseDownloadInfo record and this task to each other. Each callback
 * looks the task up in DownloadQueueManager by URL. Progress and state are sent as intents whose
 * action is DownloadServerService.activeTaskId, with state codes 8 and 0 on start, 3 on
 * completion, 7 on failure, and 1 or 2 on a state change. After completion, failure or a state
 * change, the task leaves its queues and resumeFromQueue starts the next waiting task of the same
 * file type.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.framework.download.DownloadTask;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.util.FileSizeFormatter;

/**
 * 封装DownloadTask监听下载任务状态的回调，并以广播方式通知下载状态
 */
public final class DownloadTaskNotifier extends DownloadTask {
    /**
     * Absolute hash of the request URL, set once in the constructor. Math.abs leaves
     * Integer.MIN_VALUE negative.
     */
    private int identificationHash;
    
    public DownloadTaskNotifier(Context context, BaseDownloadInfo appInfo, DownloadCallback downloadCallback) {
        this(context, appInfo.getDownloadUrl(), appInfo.getLocalFilePath(), appInfo.getAlternativeFilePath(), appInfo.getMd5(), downloadCallback); // 初始父构造
        // Links both ways: the record points to this task, and the inherited info field points
        // back to the record. The completion, failure and cancel paths read info.
        appInfo.downloadTask = this;
        info = appInfo;
    }
    
    private DownloadTaskNotifier(Context context, String requestUrl, String localFilePath, String alternativeFilePath, String md5, DownloadCallback callback) {
        super(context, requestUrl, localFilePath, alternativeFilePath, md5, callback); // 初始父构造
        identificationHash = Math.abs(requestUrl.hashCode());
    }
    
    @Override
    protected final void onStarted(String url, String errorDetails, long currentFileSize, int progress) {
        // Tasks are found by URL, so nothing is broadcast once the task has left every queue.
        BaseDownloadInfo taskInfo = DownloadQueueManager.findTask(url);
        if (taskInfo != null) {
            // 先发送状态8，再发送进度状态0
            broadcastProgress(url, currentFileSize, progress, 8);
            broadcastProgress(url, currentFileSize, progress, 0);
        }
    }

    @Override
    protected final void onProgressChanged(String url, String targetFilePath, long downloadedSize, long fileSize, int progress) {
        BaseDownloadInfo taskInfo = DownloadQueueManager.findTask(url);
        if (taskInfo != null) {
            broadcastProgressDetail(url, downloadedSize, fileSize, progress, 0);
        }
    }

    @Override
    protected final void onCompleted(String url, String targetFilePath, String fileName, long fileSize) {
        if (info != null) {
            // Marks the record as finished before it is saved: progress becomes 100 and the
            // downloaded size becomes the total size.
            info.progress = 100;
            info.downloadSize = info.totalSize;
            // Updates the stored row if one exists, and inserts one otherwise.
            if (DownloadEventHelper.exists(context, info))
                DownloadEventHelper.update(context, info);
            else {
                DownloadEventHelper.insert(context, info);
            }
            // The finished task leaves its queues before the next waiting task of its type starts.
            // The state-3 broadcast sends the file size as the downloaded size and sends no total,
            // because 0 is passed for it.
            DownloadQueueManager.removeTask(url);
            resumeFromQueue(info);
            broadcastProgressDetail(url, fileSize, 0, 100, 3);
            info.setFinishTime(context, System.currentTimeMillis());
        }
    }

    @Override
    protected final void onFailed(String url, String errorDetails) {
        // 出错时移除任务，并启动队列中的下一个任务
        DownloadQueueManager.removeTask(url);
        if (info != null) {
            broadcastProgressDetail(info.getIdentification(), 0, 0, 0, 7);
        }
        // Called even when info is null, in which case the null type is passed on to
        // pollTask.
        resumeFromQueue(info);
    }

    @Override
    protected final void onStateChanged(String url, String errorDetails, int code, long downloadedSize, long fileSize) {
        BaseDownloadInfo taskInfo = DownloadQueueManager.findTask(url);
        // State 2 for a task that is no longer in any queue: it is broadcast with both sizes
        // suppressed, and the next waiting task starts without any queue removal.
        if (taskInfo == null && code == 2) {
            broadcastProgressDetail(url, -1, -1, 0, 2);
            resumeFromQueue(info);
        } else {
            if (code == 1 && taskInfo != null) {
                // taskInfo is null whenever the task is not queued, so code 1 for an unqueued task
                // skips the update and broadcast here.
                DownloadEventHelper.update(context, taskInfo);
                broadcastProgressDetail(url, downloadedSize, fileSize, taskInfo.progress, 1);
            } else if (code == 2) {
                broadcastProgressDetail(url, -1, -1, 0, 2);
            }
            // In every other case the task is removed from its queues and the next task of its
            // type is started, whatever the code is.
            DownloadQueueManager.removeTask(url);
            resumeFromQueue(info);
        }
    }

    /**
     * Sends a progress broadcast with no total size, since 0 falls below the fileSize cutoff.
     */
    private void broadcastProgress(String identification, long kb, int progress, int state) {
        broadcastProgressDetail(identification, kb, 0, progress, state);
    }
    
    /**
     * @param downloadedSize 已下载大小，-1表示不发送
     * @param fileSize 文件总大小，不大于0时不发送
     */
    private void broadcastProgressDetail(String identification, long downloadedSize, long fileSize, int progress, int state) {
        // Nothing is sent until activeTaskId has been set, because it serves as the broadcast
        // action.
        if (DownloadServerService.activeTaskId != null) {
            Intent sendIntent = new Intent(DownloadServerService.activeTaskId);// 设定广播的action
            sendIntent.putExtra("identification", identification);// 设定下载的唯一识别符
            // url is the inherited field here, not the identification argument.
            sendIntent.putExtra("download_url", url);
            sendIntent.putExtra("progress", progress);
            sendIntent.putExtra("state", state);
            // Only -1 suppresses the downloaded size. A value of 0 is still formatted and sent.
            if (downloadedSize != -1) {
                sendIntent.putExtra("download_size", FileSizeFormatter.formatSize(context, downloadedSize));
            }
            
            if (fileSize > 0L) {
                sendIntent.putExtra("total_size", FileUtil.formatFileSize(fileSize));
            }

            if (info != null) {
                sendIntent.putExtra("file_type", info.getFileType());
            }
            context.sendBroadcast(sendIntent);
        }
    }

    /**
     * 广播状态2
     */
    public static void broadcastState(Context context, String identification, String downloadUrl) {
        if (DownloadServerService.activeTaskId != null) {
            Intent sendIntent = new Intent(DownloadServerService.activeTaskId);// 设定广播的action
            sendIntent.putExtra("identification", identification);// 设定下载的唯一识别符
            sendIntent.putExtra("download_url", downloadUrl);
            sendIntent.putExtra("state", 2);
            context.sendBroadcast(sendIntent);
        }
    }

    /**
     * 从同类型的队列中取出下一个任务并开始执行
     * 
     * @param appInfo
     */
    private void resumeFromQueue(BaseDownloadInfo appInfo) {
        // The next task comes from the waiting queue for the same file type as the task that just
        // ended.
        BaseDownloadInfo task = DownloadQueueManager.pollTask(appInfo != null ? Integer.valueOf(appInfo.getFileType()) : null);
        if (task != null) {
            task.start(context);
        }
    }

    @Override
    public final void cancel() {
        // Throws if the task was built without a BaseDownloadInfo, because info is then
        // null.
        DownloadQueueManager.removeTask(info.getIdentification());
        super.cancel();
    }
}

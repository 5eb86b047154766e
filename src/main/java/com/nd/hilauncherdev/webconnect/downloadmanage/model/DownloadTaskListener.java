/*
 * Runs a transfer whose bookkeeping lives in NetworkDownloadQueue rather than the registry. Each
 * ending callback takes the URL out of that queue, may put the info back as waiting, and then asks
 * the queue for the next task to start. Progress and start callbacks do nothing.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;

import com.nd.hilauncherdev.framework.download.DownloadTask;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;

public final class DownloadTaskListener extends DownloadTask {

    private DownloadTaskListener(Context context, String url, String filePath, String fileName, String downloadPath,
                                 DownloadCallback callback) {
        super(context, url, filePath, fileName, downloadPath, callback);
    }

    public DownloadTaskListener(Context context, BaseDownloadInfo info, DownloadCallback callback) {
        this(context, info.getDownloadUrl(), info.getSaveDir(), info.getFileName(), info.getDisplayName(), callback);
        // Links info and transfer both ways, as DownloadServiceListener does.
        info.task = this;
        this.info = info;
    }

    @Override
    protected final void onStateChanged(String url, String filePath, int state, long total, long current) {
        NetworkDownloadQueue.remove(url);
        // Any state other than 2 puts the info back as waiting after its removal, so pollWaiting
        // can pick it again by priority.
        if (state != 2) {
            NetworkDownloadQueue.addWaiting(info);
        }
        startNextWaiting();
    }

    @Override
    protected final void onProgressChanged(String aUrl, String aFilePath, long downloadedSize, long totalSize, int progress) {
    }

    @Override
    protected final void onCompleted(String url, String filePath, String fileName, long size) {
        // The finished info goes to DownloadEventHelper.restore before it leaves the queue.
        DownloadEventHelper.restore(context, info);
        NetworkDownloadQueue.remove(url);
        startNextWaiting();
    }

    @Override
    protected final void onStarted(String taskUrl, String filePath, long size, int totalSize) {
    }

    @Override
    protected final void onFailed(String taskUrl, String filePath) {
        NetworkDownloadQueue.remove(taskUrl);
        // Re-queued only when the failure came with no network, so a later network change can
        // restart it. With a network, the failed task is dropped from the queue.
        if (!DeviceUtils.isNetworkAvailable(context)) {
            NetworkDownloadQueue.addWaiting(info);
        }
        startNextWaiting();
    }

    private void startNextWaiting() {
        // Gives null while a task is active or the network is down.
        BaseDownloadInfo next = NetworkDownloadQueue.pollWaiting(context);
        if (next != null) {
            next.start(context);
        }
    }

    @Override
    public final void release() {
        NetworkDownloadQueue.remove(info.getIdentification());
        super.release();
    }
}

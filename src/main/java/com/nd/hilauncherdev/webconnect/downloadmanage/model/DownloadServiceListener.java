/*
 * Drives one transfer of a BaseDownloadInfo on top of DownloadTask and turns its callbacks into
 * registry updates, stored progress and state broadcasts. The constructor links the info and the
 * transfer both ways. A newer transfer of the same download replaces info.task, so the state,
 * completion, failure and release paths check that link and leave the registry alone when
 * replaced. Ending paths take the URL out of DownloadTaskRegistry and start the next waiting task
 * of the same file type. Broadcasts go out only while DownloadServerService.activeTaskId is set,
 * and use it as the intent action.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.framework.download.DownloadTask;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.apk.DownloadActionHandler;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;
import com.nd.hilauncherdev.webconnect.downloadmanage.format.FileSizeFormatter;

public final class DownloadServiceListener extends DownloadTask {

    /**
     * Absolute value of the URL hash. Math.abs leaves Integer.MIN_VALUE negative, so that one hash
     * stays negative.
     */
    private int taskHash;

    private DownloadServiceListener(Context context, String url, String filePath, String fileName, String downloadPath,
                                    DownloadCallback callback) {
        super(context, url, filePath, fileName, downloadPath, callback);
        this.taskHash = Math.abs(url.hashCode());
    }

    public DownloadServiceListener(Context context, BaseDownloadInfo info, DownloadCallback callback) {
        this(context, info.getDownloadUrl(), info.getSaveDir(), info.getFileName(), info.getDisplayName(), callback);
        // Pointing info.task at this transfer marks it as the current one. The replacement checks
        // below compare against it.
        info.task = this;
        this.info = info;
    }

    @Override
    protected final void onStateChanged(String url, String filePath, int state, long downloadedSize, long totalSize) {
        synchronized (DownloadTaskRegistry.class) { // addDownload registers a newer transfer under this lock (tryRegister): before the check or after the unregister
            if (info.task != this) // a newer transfer of the download has taken over (see addDownload): it tells the state
                return;
            // An unregistered URL with state 2 only gets the state-2 broadcast and the next start.
            // The -1 sizes mean no size extras are sent.
            BaseDownloadInfo taskInfo = DownloadTaskRegistry.find(url);
            if (taskInfo == null && state == 2) {
                broadcastState(url, -1, -1, 0, 2);
                dispatchNext(info);
                return;
            }
            // State 1 stores the info and broadcasts its progress. State 2 broadcasts without
            // sizes. Any other state only unregisters and moves on.
            if (state == 1) {
                // the pause by name has already taken it from the registry: its own info is stored
                DownloadEventHelper.update(context, info);
                broadcastState(url, totalSize, downloadedSize, info.progress, 1);
            } else if (state == 2) {
                broadcastState(url, -1, -1, 0, 2);
            }
            DownloadTaskRegistry.unregister(url);
            dispatchNext(info);
        }
    }

    @Override
    protected final void onProgressChanged(String url, String filePath, long downloadedSize, long totalSize, int progress) {
        // Progress is stored and broadcast only while the URL is registered, so callbacks after
        // unregister are dropped.
        BaseDownloadInfo taskInfo = DownloadTaskRegistry.find(url);
        if (taskInfo != null) {
            DownloadEventHelper.update(context, taskInfo); // the download manager lists the stored progress
            broadcastState(url, totalSize, downloadedSize, progress, 0);
        }
    }

    @Override
    protected final void onCompleted(String url, String filePath, String fileName, long fileSize) {
        // Without an info nothing is stored, broadcast or started.
        if (info != null) {
            info.progress = 100;
            info.setState(BaseDownloadInfo.STATE_FINISHED);
            info.downloadedSize = info.totalSize;
            // Update or insert, so the finished download is stored whether or not it already had a
            // row.
            if (DownloadEventHelper.exists(context, info)) {
                DownloadEventHelper.update(context, info);
            } else {
                DownloadEventHelper.insert(context, info);
            }
            unregisterUnlessReplaced(url);
            dispatchNext(info);
            // State 3 carries the file size as the total and progress 100. The downloaded amount
            // is 0, so no total_size extra is added.
            broadcastState(url, fileSize, 0, 100, 3);
            info.setFinishTime(context, System.currentTimeMillis());
            // The finished file goes to its type's handler (a theme is installed, an apk opens the installer).
            DownloadActionHandler handler = DownloadFileType.fromId(info.getFileType()).getActionHandler();
            if (handler != null)
                handler.onInstallFinished(context, info, info.getSavedDir() + info.getSavedName());
        }
    }

    @Override
    protected final void onStarted(String url, String filePath, long fileSize, int downloadProgress) {
        BaseDownloadInfo taskInfo = DownloadTaskRegistry.find(url);
        if (taskInfo != null) {
            // Two broadcasts with the same size and progress, state 8 first and then state 0, both
            // without a downloaded amount.
            broadcastState(url, fileSize, downloadProgress, 8);
            broadcastState(url, fileSize, downloadProgress, 0);
        }
    }

    @Override
    protected final void onFailed(String url, String filePath) {
        // Same lock and replacement check as onStateChanged, so a stale transfer's failure does
        // not unregister the download that replaced it or mark it failed.
        synchronized (DownloadTaskRegistry.class) {
            if (info != null && info.task != this) // a newer transfer of the download has taken over
                return;
            DownloadTaskRegistry.unregister(url);
            if (info != null) {
                info.setState(BaseDownloadInfo.STATE_FAILED);
                DownloadEventHelper.update(context, info); // the download manager lists it failed, to get again
                broadcastState(info.getIdentification(), 0, 0, 0, 7);
            }
            dispatchNext(info);
        }
    }

    private void dispatchNext(BaseDownloadInfo info) {
        // The waiting list is chosen by the ended task's file type, so only a task of that type is
        // started.
        BaseDownloadInfo next = DownloadTaskRegistry.pollWaiting(info != null ? Integer.valueOf(info.getFileType()) : null);
        if (next != null) {
            next.start(context);
        }
    }

    /**
     * Short form for broadcasts without a downloaded amount. It passes 0 bytes, so total_size is
     * omitted.
     */
    private void broadcastState(String url, long totalSize, int progress, int flag) {
        broadcastState(url, totalSize, 0L, progress, flag);
    }

    /**
     * identification carries the callback's URL and download_url this transfer's URL. The
     * formatted total goes under download_size unless it is -1, and the downloaded amount under
     * total_size only above 0. Example: total 2048 with downloaded 0 sends download_size but not
     * total_size.
     */
    private void broadcastState(String url, long totalSize, long downloadedSize, int progress, int flag) {
        if (DownloadServerService.activeTaskId != null) {
            Intent intent = new Intent(DownloadServerService.activeTaskId);
            intent.putExtra("identification", url);
            intent.putExtra("download_url", this.url);
            intent.putExtra("progress", progress);
            intent.putExtra("state", flag);
            if (totalSize != -1) {
                intent.putExtra("download_size", FileSizeFormatter
                        .formatSize(context, totalSize));
            }
            if (downloadedSize > 0) {
                intent.putExtra("total_size", FileUtil.formatSize(downloadedSize));
            }
            if (info != null) {
                intent.putExtra("file_type", info.getFileType());
            }
            context.sendBroadcast(intent);
        }
    }

    /** A transfer that a newer one has replaced leaves that one registered; checked under the lock as in onStateChanged. */
    private void unregisterUnlessReplaced(String url) {
        synchronized (DownloadTaskRegistry.class) {
            if (info.task == this)
                DownloadTaskRegistry.unregister(url);
        }
    }

    @Override
    public final void release() {
        // Registry cleanup runs before the base release.
        unregisterUnlessReplaced(info.getIdentification());
        super.release();
    }

    /**
     * Announces state 2 for a URL without a transfer object, so no progress, size or file type
     * extras are sent.
     */
    public static void broadcastStateOnly(Context context, String url, String downloadUrl) {
        if (DownloadServerService.activeTaskId != null) {
            Intent intent = new Intent(DownloadServerService.activeTaskId);
            intent.putExtra("identification", url);
            intent.putExtra("download_url", downloadUrl);
            intent.putExtra("state", 2);
            context.sendBroadcast(intent);
        }
    }
}

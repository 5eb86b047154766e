/*
 * Checks the download service for a running task and reports the result to the personal center
 * view's handler as an empty message: 300 when a task is running, 400 otherwise.
 */
package com.nd.hilauncherdev.menu.personal;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManagerHelper;

import java.util.Map;

final class DownloadStatusChecker implements Runnable {

    final UpdateStateRunnable holder;

    DownloadStatusChecker(UpdateStateRunnable callback) {
        this.holder = callback;
    }

    @Override
    public final void run() {
        Map downloadInfo = holder.view.downloadService.getDownloadMap();
        // A null download map counts as no running task, so it also leads to message 400.
        if (downloadInfo != null
                && DownloadManagerHelper.hasRunningTask(downloadInfo)) {
            holder.view.handler.sendEmptyMessage(300);
        } else {
            holder.view.handler.sendEmptyMessage(400);
        }
    }
}

/*
 * Delayed second check posted once by RefreshMenuTask, which repeats the running-download test and
 * sends the same 300 or 400 message.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManagerHelper;

import java.util.Map;

final class RefreshRetryTask implements Runnable {
    final RefreshMenuTask parentTask;

    RefreshRetryTask(RefreshMenuTask node) {
        parentTask = node;
    }

    @Override
    public final void run() {
        // This assumes the parent run has already set menuDataModel, as RefreshMenuTask does
        // before posting this task.
        Map all = parentTask.menu.menuDataModel.getTasks();

        if (all != null && DownloadManagerHelper.hasRunningTask(all))
            parentTask.menu.uiHandler.sendEmptyMessage(300);
        else
            parentTask.menu.uiHandler.sendEmptyMessage(400);
    }
}

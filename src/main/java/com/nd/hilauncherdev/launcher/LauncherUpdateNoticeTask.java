/*
 * Runnable queued by LauncherUpdateTask that asks UpdateHelper to check for a launcher update,
 * using the parent's launcher and its uiHandler.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.webconnect.versionupdate.UpdateHelper;

final class LauncherUpdateNoticeTask implements Runnable {
    
    final LauncherUpdateTask parentTask;
    
    LauncherUpdateNoticeTask(LauncherUpdateTask parent) {
        parentTask = parent;
    }

    @Override
    public final void run() {
        UpdateHelper.checkUpdate(parentTask.launcher, parentTask.launcher.uiHandler);
    }
}

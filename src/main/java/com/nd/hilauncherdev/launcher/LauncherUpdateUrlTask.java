/*
 * Runnable that passes the stored upgrade spec, as its url, to UpdateHelper.downloadUpdate
 * together with the parent task's launcher and uiHandler.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.webconnect.versionupdate.UpdateHelper;

final class LauncherUpdateUrlTask implements Runnable {
    
    final LauncherUpdateTask parentTask;
    
    private final String url;
    
    LauncherUpdateUrlTask(LauncherUpdateTask parent, String inputUrl) {
        parentTask = parent;
        url = inputUrl;
    }
    
    

    @Override
    public final void run() {
        UpdateHelper.downloadUpdate(parentTask.launcher, parentTask.launcher.uiHandler, url);
    }
}

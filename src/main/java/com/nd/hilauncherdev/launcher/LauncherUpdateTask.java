/*
 * Reads ExperiencePrefs to decide which update jobs to queue: a notice task when an upgrade is
 * flagged, and a download task when an upgrade spec is stored.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.kitset.store.ExperiencePrefs;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;

/**
 * 检查Launcher本身的自升级
 */
final class LauncherUpdateTask implements Runnable {
    
    final Launcher launcher;
    
    LauncherUpdateTask(Launcher launcher) {
        this.launcher = launcher;
    }
    

    @Override
    public final void run() {
        if (new ExperiencePrefs(launcher).isNeedUpgrade()) {
            BackgroundExecutors.runSerialTertiary(new LauncherUpdateNoticeTask(this));
        }
        
        // This is read separately from the flag above, so both tasks, one of them or neither may
        // be queued, and a null spec skips the download.
        String upgradeSpec = new ExperiencePrefs(launcher).getNeedUpgradeSpec();
        if(upgradeSpec != null) {
            BackgroundExecutors.runSerialTertiary(new LauncherUpdateUrlTask(this, upgradeSpec));
        }
    }
}

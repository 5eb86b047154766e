/*
 * Dialog button handler that sets the need-upgrade flag, clears the upgrade spec, then kills the
 * process. Both preference writes come before the kill because no code runs after it.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.store.ExperiencePrefs;

final class ReportClickListener implements android.content.DialogInterface.OnClickListener {
    final CrashHandler crashHandler;

    ReportClickListener(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    public void onClick(DialogInterface dialog, int which) {
        ExperiencePrefs mp = new ExperiencePrefs(crashHandler.context);
        mp.setNeedUpgrade(true);
        mp = new ExperiencePrefs(crashHandler.context);
        mp.setNeedUpgradeSpec(null);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

}

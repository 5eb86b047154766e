/*
 * Runs UpdateHelper's background update check with the owning service's application context, the
 * handler supplied by the caller, and true as the final flag. appContext is assigned in the
 * service's onCreate, so the task must run after that.
 */
package com.nd.hilauncherdev.menu.personal.icompaign;

import android.os.Handler;

import com.nd.hilauncherdev.webconnect.versionupdate.UpdateHelper;

/**
 * 强制升级检查
 */
final class VersionCheckTask implements Runnable {

    final CompaignCallback owner;
    private final Handler handler;

    VersionCheckTask(CompaignCallback versionCheckTask, Handler handler) {
        this.owner = versionCheckTask;
        this.handler = handler;
    }

    @Override
    public final void run() {
        UpdateHelper.checkUpdateInBackground(owner.service.appContext, handler, true);
    }

}

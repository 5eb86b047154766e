/*
 * Runs the background service's two periodic jobs, each only when SoftUpdateService.isCheckDue
 * reports it due: a silent self-update check through the service's handler, then refreshing
 * upgrade hints.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

/**
 * 后台服务的更新检查
 */
final class ServiceUpdateTask implements Runnable {
    private final SoftUpdateService service;

    ServiceUpdateTask(SoftUpdateService serviceupdate) {
        this.service = serviceupdate;
    }

    @Override
    public final void run() {
        if (SoftUpdateService.isCheckDue(1)) {
            //自升级
            UpdateHelper.checkUpdateInBackground(service, service.handler, false);
        }
        if (SoftUpdateService.isCheckDue(2)) {
            SoftUpdateService.refreshUpgradeHints(service);
        }
    }
}

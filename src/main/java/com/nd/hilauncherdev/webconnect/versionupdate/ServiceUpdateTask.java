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
        if (SoftUpdateService.isUpdateTypeEnabled(1)) {
            //自升级
            UpdateHelper.checkUpdateInBackground(service, service.updateHandler, false);
        }
        if (SoftUpdateService.isUpdateTypeEnabled(2)) {
            SoftUpdateService.checkTipInBackground(service);
        }
    }
}

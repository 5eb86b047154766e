/*
 * Runs the periodic update work for a SoftUpdateService: when SoftUpdateService.isCheckDue(1)
 * holds it runs a version check with wifiOnly false, and independently, when isCheckDue(2) holds,
 * it refreshes the upgrade hints.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

final class SoftUpdateStartTask implements Runnable {
        private final SoftUpdateService service;

        SoftUpdateStartTask(SoftUpdateService service) {
            this.service = service;
        }

        @Override
        final public void run() {
            if (SoftUpdateService.isCheckDue(1)) {
                VersionUpdateManager.checkUpdate(service, service.handler, false);
            }
            if (SoftUpdateService.isCheckDue(2)) {
                SoftUpdateService.refreshUpgradeHints(this.service);
            }
        }
    }

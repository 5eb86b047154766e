/*
 * Calls AppUpgradeManager.fetchUpgradeList on the thread that runs this task; the stored owner is
 * not used by run.
 */
package com.nd.hilauncherdev.drawer.upgrade;

final class UpgradeFetchTask implements Runnable {
    final AppUpgradeManager owner;

    UpgradeFetchTask(AppUpgradeManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AppUpgradeManager.fetchUpgradeList();
    }
}

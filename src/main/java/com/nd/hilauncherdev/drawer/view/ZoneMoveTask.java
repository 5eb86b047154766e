/*
 * Returns the launcher held by the given move-to-launcher zone to its workspace when run.
 */
package com.nd.hilauncherdev.drawer.view;

/**
 * 抽屉 移动任务
 */
final class ZoneMoveTask implements Runnable {

    final MoveToLauncherZone zone;

    ZoneMoveTask(MoveToLauncherZone zone) {
        this.zone = zone;
    }

    @Override
    public void run() {
        this.zone.launcher.exitToWorkspace();
    }

}

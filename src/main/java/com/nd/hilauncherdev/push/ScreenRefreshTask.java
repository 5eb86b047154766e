package com.nd.hilauncherdev.push;

/**
 * Shows the waiting on-screen ads, on the screens' thread.
 */
final class ScreenRefreshTask implements Runnable {
    final PushManager pushManager;

    ScreenRefreshTask(PushManager pushManager) {
        this.pushManager = pushManager;
    }

    @Override
    public void run() {
        pushManager.loadPendingAds();
    }
}

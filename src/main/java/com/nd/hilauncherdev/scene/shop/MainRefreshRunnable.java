/*
 * Refreshes the shop's main screen in a fixed order: the activity posts message 16, the local
 * scene list is reloaded, and then the UI is updated after the reload call returns.
 */
package com.nd.hilauncherdev.scene.shop;

final class MainRefreshRunnable implements Runnable {

    final SceneShopMainActivity activity;

    MainRefreshRunnable(SceneShopMainActivity shopmainactivity) {
        activity = shopmainactivity;
    }

    @Override
    public final void run() {
        // 主动请求网络
        activity.sendMessage(16);
        // 获取本地最新数据
        activity.executeLoadLocalSceneList();
        activity.updateUI();
    }
}

/*
 * When run, posts message 16 to the main shop activity, then calls its onRefresh and then
 * reloadAllScenes, in that order.
 */
package com.nd.hilauncherdev.scene.shop;

// 场景商店刷新任务
final class SceneShopRefreshTask implements Runnable {

    final SceneShopMainActivity activity;

    SceneShopRefreshTask(SceneShopMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SceneShopMainActivity activity = this.activity;

        activity.postMessage(16);
        activity.onRefresh();
        activity.reloadAllScenes();
    }

}

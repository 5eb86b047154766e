/*
 * Single no-argument refresh callback.
 */
package com.nd.hilauncherdev.scene.shop;

public interface SceneRefreshListener {
    void onRefresh();
}

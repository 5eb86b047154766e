/*
 * Load events, reported as start, then finished or failed.
 */
package com.nd.hilauncherdev.scene.shop;

public interface SceneListCallback {

    void onLoadStart();

    void onSceneAdded(String sceneId);

    void onLoadFinished();

    void onLoadFailed();
}

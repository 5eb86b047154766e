/*
 * Listener for the install flow: dialog dismissal, start, completion with the scene, or failure.
 */
package com.nd.hilauncherdev.scene.shop;

public interface SceneInstallCallback {
    void onDismissed();

    void onInstallStart();

    void onInstalled(SceneInfo scene);

    void onFailure();
}

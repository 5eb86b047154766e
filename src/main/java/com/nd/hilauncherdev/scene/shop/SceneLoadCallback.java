/*
 * Reports the outcome of loading a scene: start, success, or a SceneLoadError.
 */
package com.nd.hilauncherdev.scene.shop;

public interface SceneLoadCallback {
    void onStart3();

    void onSuccess();

    void onError(SceneLoadError error);
}

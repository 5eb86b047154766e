/*
 * Listener for the apply-scene flow: dialog dismissal, start, success with the scene, or failure
 * with a SceneStatus.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.hilauncherdev.scene.SceneStatus;

public interface SceneApplyCallback {
    void onDismissed();

    void onStart2();

    void onSuccess(SceneInfo scene);

    void onError(SceneStatus status);
}

/*
 * Applies the given scene by its id. A SUCCESS status goes to onSuccess with the scene and any
 * other status goes to onError. Unlike ApplySceneTask, it calls no start method first.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.hilauncherdev.scene.SceneStatus;

final class CheckSceneByBeanTask implements Runnable {
    private final SceneInfo scene;
    private final SceneApplyCallback callback;

    CheckSceneByBeanTask(SceneOperator sceneOperator, final SceneInfo scene, SceneApplyCallback callback) {
        this.scene = scene;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // scene must be non-null, since its sceneId is read first.
        SceneStatus status = SceneOperator.applyScene(scene.sceneId);

        if (status == SceneStatus.SUCCESS) {
            callback.onSuccess(scene);
        } else {
            callback.onError(status);
        }
    }

}

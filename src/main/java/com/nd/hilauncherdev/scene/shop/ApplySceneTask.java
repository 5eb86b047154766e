/*
 * Applies one scene by id through SceneOperator.applyScene and reports the outcome. It calls
 * onStart2 first, then onSuccess with the scene when the status is SUCCESS, or onError with the
 * returned status otherwise.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.hilauncherdev.scene.SceneStatus;

final class ApplySceneTask implements Runnable {
    private final SceneInfo scene;
    private final SceneApplyCallback callback;

    ApplySceneTask(ApplySceneClickListener listener, final SceneApplyCallback callback, SceneInfo scene) {
        this.callback = callback;
        this.scene = scene;
    }

    @Override
    public final void run() {
        callback.onStart2();

        SceneStatus status = SceneOperator.applyScene(scene.sceneId);
        // Any status other than SUCCESS, including null, goes to onError.
        if (status == SceneStatus.SUCCESS) {
            callback.onSuccess(scene);
        } else {
            callback.onError(status);
        }
    }

}

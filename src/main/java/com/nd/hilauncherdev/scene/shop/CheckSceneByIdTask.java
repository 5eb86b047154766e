/*
 * Applies a scene known only by its id string and passes the SceneOperator status on to the
 * callback.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.hilauncherdev.scene.SceneStatus;

final class CheckSceneByIdTask implements Runnable {
    private final SceneApplyCallback callback;
    private final String sceneId;

    CheckSceneByIdTask(SceneOperator sceneOperator, final String sceneId, SceneApplyCallback callback) {
        this.callback = callback;
        this.sceneId = sceneId;
    }

    @Override
    public final void run() {
        SceneStatus status = SceneOperator.applyScene(sceneId);

        if (status == SceneStatus.SUCCESS) {
            // No SceneInfo exists here, so onSuccess receives null, and callback implementations
            // must accept a null scene.
            callback.onSuccess(null);
        } else {
            callback.onError(status);
        }
    }

}

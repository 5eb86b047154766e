/*
 * Deletes one scene on a worker thread and reports through ScenePurchaseListener. APT scenes, and
 * APK scenes whose package is not installed, go through onDeleteStart and then success with the
 * scene or failure, depending on SceneOperator.deleteScene. An APK scene whose package is still
 * installed is deleted with no callback at all.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.PackageUtil;

final class SceneUninstallRunnable implements Runnable {
    final SceneUninstallClickListener parent;
    private final SceneInfo scene;
    private final Context context;
    private final ScenePurchaseListener callback;

    SceneUninstallRunnable(SceneUninstallClickListener parent, SceneInfo scene, Context context, ScenePurchaseListener callback) {
        this.parent = parent;
        this.scene = scene;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (scene.fileType == SceneFileType.APK) {
            // The installed check uses scene.packageName; on this branch the delete's result is
            // not reported.
            if (PackageUtil.isAppInstalled(context, scene.packageName)) {
                // Each getInstance call before a static delete ensures the scenes folder exists.
                SceneOperator.getInstance();
                SceneOperator.deleteScene(scene.sceneId);
            } else {
                this.callback.onDeleteStart();
                SceneOperator.getInstance();
                if (SceneOperator.deleteScene(scene.sceneId)) {
                    this.callback.onDeleteSucceeded(scene);
                } else {
                    this.callback.onDeleteFailed();
                }
            }
        } else {
            // onDeleteStart fires on this worker thread before the delete runs, so a listener that
            // touches views must move that work to the UI thread.
            this.callback.onDeleteStart();
            SceneOperator.getInstance();
            if (SceneOperator.deleteScene(scene.sceneId)) {
                this.callback.onDeleteSucceeded(scene);
            } else {
                this.callback.onDeleteFailed();
            }
        }

    }
}

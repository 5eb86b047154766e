/*
 * Responds to the confirm button of an install dialog by starting InstallSceneTask for the scene
 * through BackgroundExecutors.runCached. The click returns at once, and the task reports its
 * results through the SceneInstallCallback.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;

final class InstallSceneClickListener implements DialogInterface.OnClickListener {
    private final SceneInfo scene;
    private final Context context;
    private final SceneInstallCallback callback;

    InstallSceneClickListener(SceneOperator sceneOperator, final SceneInfo scene, Context context, SceneInstallCallback callback) {
        this.scene = scene;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        BackgroundExecutors.runCached(new InstallSceneTask(this, scene, context, callback));
    }

}

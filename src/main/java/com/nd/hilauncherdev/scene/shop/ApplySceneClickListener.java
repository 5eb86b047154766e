/*
 * Handles the confirm button of a scene-apply dialog. It compares the chosen scene with the one
 * SceneManager reports as current. If they differ, it hands ApplySceneTask to a background
 * executor, and that task reports the outcome through the callback.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.kitset.util.ToastUtils;
import com.nd.hilauncherdev.scene.SceneManager;

final class ApplySceneClickListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final SceneInfo scene;
    private final SceneApplyCallback callback;

    ApplySceneClickListener(SceneOperator sceneOperator, Context context, SceneInfo scene, SceneApplyCallback callback) {
        this.context = context;
        this.scene = scene;
        this.callback = callback;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {

        SceneManager mgr = SceneManager.getInstance(context);
        String curId = mgr.getCurrentSceneId();
        // getCurrentSceneId must return a non-null id here, because equals is called on it. When
        // the scene is already current, a toast is shown and no task is started.
        if (curId.equals(scene.sceneId)) {
            ToastUtils.showShortToast(context, R.string.scene_shop_download_scene);
        } else {
            // ApplySceneTask calls the callback from whichever thread runCached runs it on.
            BackgroundExecutors.runCached(new ApplySceneTask(this, callback, scene));
        }
    }

}

/*
 * On a dialog button press, either tells the user the chosen scene is already applied or starts
 * applying it on a cached background pool. The applied id from SceneManager is compared with
 * scene.sceneId. If the chosen scene is the current one, a toast is shown and nothing is applied.
 * Any other scene gets a SceneApplyRunnable carrying this listener, the callback and the scene.
 * The button index is not read, so every button using this listener behaves the same.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.scene.SceneManager;

final class SceneDefaultClickListener implements android.content.DialogInterface.OnClickListener {
    final SceneOperator operator;
    private final Context context;
    private final SceneInfo scene;
    private final SceneDownloadListener callback;

    SceneDefaultClickListener(SceneOperator operator, Context context, SceneInfo scene, SceneDownloadListener callback) {
        this.operator = operator;
        this.context = context;
        this.scene = scene;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String currentSceneId = SceneManager.getInstance(context).getAppliedSceneId();

        if (currentSceneId.equals(scene.sceneId)) {
            MessageHelper.showShortToastById(context, R.string.scene_tip_current);
        } else {
            ExecutorPools.executeCached(new SceneApplyRunnable(this, callback, scene));
        }
    }
}

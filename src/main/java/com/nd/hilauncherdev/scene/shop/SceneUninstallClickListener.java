/*
 * Starts deletion of one scene when any button of its dialog is pressed, by queuing a
 * SceneUninstallRunnable on a cached executor so the work runs off the UI thread. The button index
 * and the dialog are not read.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;

final class SceneUninstallClickListener implements android.content.DialogInterface.OnClickListener {
    final SceneOperator operator;
    private final SceneInfo scene;
    private final Context context;
    private final ScenePurchaseListener callback;

    SceneUninstallClickListener(SceneOperator operator, SceneInfo scene, Context context, ScenePurchaseListener callback) {
        this.operator = operator;
        this.scene = scene;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ExecutorPools.executeCached(new SceneUninstallRunnable(this, scene, context, callback));
    }
}

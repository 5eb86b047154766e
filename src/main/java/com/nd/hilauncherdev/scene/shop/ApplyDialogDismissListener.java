/*
 * Relays the dismissal of a scene-apply dialog to the SceneApplyCallback it was built with. The
 * caller hears about it however the dialog was closed.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.DialogInterface;

final class ApplyDialogDismissListener implements DialogInterface.OnDismissListener {
    private final SceneApplyCallback callback;
    private final SceneInfo scene;

    ApplyDialogDismissListener(SceneOperator sceneOperator, SceneApplyCallback callback, SceneInfo scene) {
        this.callback = callback;
        this.scene = scene;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        callback.onDismissed();
    }

}

/*
 * Tells the SceneInstallCallback that the install dialog was dismissed, whatever closed it, so the
 * caller can react to the dialog going away.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.DialogInterface;

final class InstallDialogDismissListener implements DialogInterface.OnDismissListener {

    private final SceneInstallCallback callback;
    private final SceneInfo scene;

    InstallDialogDismissListener(SceneOperator sceneOperator, SceneInstallCallback callback, SceneInfo scene) {
        this.callback = callback;
        this.scene = scene;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        callback.onDismissed();
    }

}

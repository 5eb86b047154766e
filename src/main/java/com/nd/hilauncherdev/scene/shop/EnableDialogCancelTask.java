/*
 * When run, makes the activity's loading dialog cancelable so the user can back out of it. Nothing
 * happens if loadingDialog is null.
 */
package com.nd.hilauncherdev.scene.shop;

final class EnableDialogCancelTask implements Runnable {
    private final SceneShopDetailActivity activity;

    EnableDialogCancelTask(SceneShopDetailActivity sceneShopDetailActivity) {
        this.activity = sceneShopDetailActivity;
    }

    @Override
    public final void run() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.setCancelable(true);
        }
    }

}

/*
 * When run, makes the activity's current progress dialog cancelable, and does nothing if no dialog
 * exists at that moment.
 */
package com.nd.hilauncherdev.scene.shop;

final class DialogCancelableTask implements Runnable {

    final SceneShopMainActivity activity;

    DialogCancelableTask(SceneShopMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.progressDialog != null) {
            activity.progressDialog.setCancelable(true);
        }
    }

}

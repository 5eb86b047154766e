/*
 * Reset confirmation listener that shows a progress dialog and then runs SceneResetRunnable on a
 * new thread, whose result reaches SceneResultHandler.
 */
package com.nd.hilauncherdev.settings.scene;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;

final class ResetSceneClickListener implements DialogInterface.OnClickListener {
    final HomeSceneModeSettingsActivity activity;

    ResetSceneClickListener(HomeSceneModeSettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i1) {
        ProgressDialog progressDialog = new ProgressDialog(activity.settingsContext);
        progressDialog.setMessage(activity.settingsContext.getText(R.string.scene_reset_on_handle));
        progressDialog.show();
        // Built here on the click's thread and before the worker starts, so the result message is
        // handled on that thread's looper.
        Handler backHandler = new SceneResultHandler(activity, progressDialog);
        new Thread(new SceneResetRunnable(activity, backHandler)).start();
    }
}

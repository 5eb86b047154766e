/*
 * Receives the scene-reset status on the looper it was created on, closes the progress dialog and
 * shows an error toast unless the status is SUCCESS.
 */
package com.nd.hilauncherdev.settings.scene;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.scene.SceneStatus;

final class SceneResultHandler extends Handler {
    final HomeSceneModeSettingsActivity activity;
    private final ProgressDialog progressDialog;

    SceneResultHandler(HomeSceneModeSettingsActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    public final void handleMessage(Message message) {
        // Dismissed first, so the dialog closes even when obj is null or not a SceneStatus; in
        // that case nothing else happens.
        progressDialog.dismiss();
        if( (message.obj != null) && message.obj instanceof SceneStatus){
            SceneStatus sceneStatus = (SceneStatus) message.obj;
            if(sceneStatus != SceneStatus.SUCCESS){
                SceneManager.showErrorToast(activity.settingsContext, sceneStatus);
            }
        }
    }
}

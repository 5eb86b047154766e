/*
 * Positive-button handler of the reset-scene confirmation. It shows a progress dialog, then starts
 * a new thread that runs SceneResetRunnable with a SceneResultHandler holding the activity and
 * that progress dialog. The button index is not checked.
 */
package com.nd.hilauncherdev.settings.scene;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class ResetConfirmListener implements DialogInterface.OnClickListener {
    final HomeSceneModeSettingsActivity activity;

    ResetConfirmListener(HomeSceneModeSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        ProgressDialog waitDialog = new ProgressDialog(activity.settingsContext);
        waitDialog.setMessage(activity.settingsContext.getText(R.string.settings_scene_resetting));
        waitDialog.show();

        final SceneResultHandler handler = new SceneResultHandler(activity, waitDialog);
        new Thread(new SceneResetRunnable(activity, handler)).start();
    }
}

package com.nd.hilauncherdev.settings.scene;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.scene.SceneStatus;

final class SceneResetRunnable implements Runnable {
    final HomeSceneModeSettingsActivity activity;
    private final Handler handler;

    SceneResetRunnable(HomeSceneModeSettingsActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * The current scene is reset (rebuilt from its files) on this worker thread. The status is always posted back, even
     * if null, so the progress dialog gets dismissed.
     */
    public final void run() {
        SceneManager sceneManager = SceneManager.getInstance(activity.settingsContext);
        SceneStatus sceneStatus = sceneManager.resetScene(sceneManager.getAppliedScene());
        Message message = new Message();
        message.obj = sceneStatus;
        handler.sendMessage(message);
    }
}

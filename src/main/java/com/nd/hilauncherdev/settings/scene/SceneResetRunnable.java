package com.nd.hilauncherdev.settings.scene;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.scene.SceneInfo;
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
     * The current scene is reapplied on this worker thread. The status is always posted back, even
     * if null, so the progress dialog gets dismissed.
     */
    public final void run() {
        SceneInfo mSceneInfo = SceneManager.getInstance(activity.appContext).getCurrentScene();
        SceneStatus sceneStatus = SceneManager.getInstance(activity.appContext).applyScene(mSceneInfo);
        Message message = new Message();
        message.obj = sceneStatus;
        handler.sendMessage(message);
    }
}

/*
 * Loads one scene descriptor by id through SceneManager into the local SceneRepository on the
 * calling thread, then reports the outcome through SceneLoadCallback. An empty id and a null
 * descriptor both fail with DownloadScheduler.OTHER. An unavailable SD card fails with NO_SDCAR
 * before any lookup. Each run that completes normally calls exactly one callback method.
 */
package com.nd.hilauncherdev.scene.shop;

import android.text.TextUtils;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.scene.SceneModel;

final class SceneLoadRunnable implements Runnable {
    final SceneOperator operator;
    private final String sceneId;
    private final SceneLoadCallback callback;

    SceneLoadRunnable(SceneOperator operator, String sceneId, SceneLoadCallback callback) {
        this.operator = operator;
        this.sceneId = sceneId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (TextUtils.isEmpty(sceneId)) {
            this.callback.onLoadFailed(DownloadScheduler.OTHER);
        } else {
            // The storage check comes first, so without an SD card the id is never looked up.
            if (DeviceUtils.isSdCardAvailable()) {
                SceneModel result = SceneManager.getInstance(
                        AppContextHolder.getApplicationContext()).getSceneFromTheme(sceneId);
                SceneRepository.getInstance().addLocalSceneFromDescriptor(result);
                if (result != null) {
                    this.callback.onLoadSucceeded();
                } else {
                    this.callback.onLoadFailed(DownloadScheduler.OTHER);
                }
            } else {
                this.callback.onLoadFailed(DownloadScheduler.NO_SDCAR);
            }
        }
    }
}

/*
 * Loads a scene model from a theme path, adds it to SceneRepository's local scenes and reports the
 * result. An empty or null path, or a load that yields no model, ends in onError(OTHER). An
 * unmounted storage card ends in onError(NO_SDCAR). onSuccess carries no data.
 */
package com.nd.hilauncherdev.scene.shop;

import android.text.TextUtils;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;
import com.nd.hilauncherdev.scene.SceneModel;
import com.nd.hilauncherdev.scene.SceneManager;

final class SceneLoadTask implements Runnable {
    private final String scenePath;
    private final SceneLoadCallback callback;

    SceneLoadTask(SceneOperator sceneOperator, String scenePath, SceneLoadCallback callback) {
        this.scenePath = scenePath;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (!TextUtils.isEmpty(scenePath)) {
            if (NetworkUtils.isSdCardMounted()) {

                String path = scenePath;
                SceneManager mgr = SceneManager.getInstance(LauncherHelper.getAppContext());

                SceneModel si = mgr.getSceneFromTheme(path);
                // The model goes to the repository before the null check, so
                // addLocalSceneFromDescriptor can receive null.
                SceneRepository.getInstance().addLocalSceneFromDescriptor(si);
                if (si != null) {
                    callback.onSuccess();

                } else {
                    callback.onError(SceneLoadError.OTHER);
                }

            } else {
                callback.onError(SceneLoadError.NO_SDCAR);
            }
        } else {
            callback.onError(SceneLoadError.OTHER);
        }
    }
}

/*
 * Handles the install step for a scene, branching on its file type. For an APK scene whose package
 * is already installed, it calls SceneOperator.deleteScene and tells the callback nothing. In
 * every other case it calls onInstallStart, then deleteScene. It then reports onInstalled with the
 * scene when deleteScene returns true, or onFailure when it returns false.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.PackageUtils;

final class InstallSceneTask implements Runnable {
    private final SceneInfo scene;
    private final Context context;
    private final SceneInstallCallback callback;

    InstallSceneTask(InstallSceneClickListener listener, final SceneInfo scene, Context context, SceneInstallCallback callback) {
        this.scene = scene;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {

        if (scene.fileType == SceneFileType.APK) {
            // The installed check reads scene.packageName, so an APK scene needs that field set.
            if (PackageUtils.isPackageInstalled(context, scene.packageName)) {
                SceneOperator.getInstance();
                // 如果程序已经安装 则删除安装包
                SceneOperator.deleteScene(scene.sceneId);
            } else {

                // onInstallStart is called before deleteScene runs, so it comes before onInstalled
                // or onFailure in this branch.
                callback.onInstallStart();
                SceneOperator.getInstance();
                boolean ret = SceneOperator.deleteScene(scene.sceneId);
                if (ret) {
                    callback.onInstalled(scene);
                } else {
                    callback.onFailure();
                }
            }
        } else {
            callback.onInstallStart();
            SceneOperator.getInstance();
            boolean ret = SceneOperator.deleteScene(scene.sceneId);
            if (ret) {
                callback.onInstalled(scene);
            } else {
                callback.onFailure();
            }
        }
    }

}

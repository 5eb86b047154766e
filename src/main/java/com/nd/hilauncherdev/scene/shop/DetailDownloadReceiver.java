/*
 * Turns download broadcasts for the scene that the detail screen is showing into calls on that
 * activity. An intent is dropped when its "sceneId" extra is empty or differs from the activity's
 * current sceneInfo id. Otherwise the receiver dispatches on the integer "state" extra. Start and
 * progress states update the progress bar. Completion either hands the install path to the
 * activity or refreshes its state. A local-app state acts like a tap on the confirm button, and an
 * error refreshes the state.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class DetailDownloadReceiver extends BroadcastReceiver {
    final SceneShopDetailActivity activity;

    DetailDownloadReceiver(SceneShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String sceneId = intent.getStringExtra("sceneId");
        // The id is read from activity.sceneInfo on each broadcast, so a broadcast for a scene the
        // user has moved away from is ignored.
        if (!TextUtils.isEmpty(sceneId) && activity.sceneInfo.sceneId.equals(sceneId)) {//只接收当前主题的下载广播
            int state = intent.getIntExtra("state", -1);
            // A missing "state" extra yields the default -1, and the intent is dropped.
            if (state == -1)
                return;
            switch (state) {
                // 下载开始
                case 1:
                    activity.updateProgress(0);
                    break;
                // 下载中
                case 3:
                    // A missing "progress" extra passes -1 through to updateProgress unchanged.
                    int progress = intent.getIntExtra("progress", -1);
                    activity.updateProgress(progress);
                    String progressText = "scene downloading progress-->" + progress;
                    break;
                // 下载完毕
                case 2:
                    boolean compression = intent.getBooleanExtra("installed", false);
                    // The scene is treated as ready only when the "installed" extra is true. The
                    // id and path come from the same intent, and the two trailing arguments passed
                    // on are null.
                    if (compression) {
                        String id = intent.getStringExtra("sceneId");
                        String pkg = intent.getStringExtra("themeId");
                        String apkPath = intent.getStringExtra("filePath");
                        String scenePath = intent.getStringExtra("installPath");

                        activity.onSceneDownloaded(id, scenePath, null, null);

                        String completedText = "scene download completed, scene installed-->"
                                + activity.sceneChanged + ", filePath-->" + apkPath + ", scenePath-->" + scenePath;
                    } else {
                        // The download finished without an install, so the activity re-reads the
                        // scene state.
                        activity.refreshSceneState();
                    }
                    break;
                // 本地应用
                case 5:
                    // Goes through the activity's own click handler, so this case runs the same
                    // code as a tap on confirmButton.
                    activity.onClick(activity.confirmButton);
                    break;
                case 4:// 主题下载时出现异常
                    activity.refreshSceneState();
                    break;
            }
        }
    }
}

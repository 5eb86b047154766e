/*
 * Turns download-state broadcasts into calls on the detail screen, acting only for the scene
 * currently shown. The int "state" extra picks the step: 1 resets progress to 0, 3 forwards the
 * "progress" extra, and 2 completes or fails depending on the "installed" flag. State 4 fails and
 * 5 resumes; a missing state (-1) or any other value does nothing.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

// Broadcast receiver listening for download state changes
final class SceneDownloadStateReceiver extends BroadcastReceiver {

    final SceneShopDetailActivity detailActivity;

    private SceneDownloadStateReceiver(SceneShopDetailActivity activity) {
        detailActivity = activity;
    }

    SceneDownloadStateReceiver(SceneShopDetailActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void onReceive(Context context, Intent data) {
        String sceneId = data.getStringExtra("sceneId");
        if (!TextUtils.isEmpty(sceneId)) {
            // The shown scene's sceneId must be non-null, because equals is called on it.
            if (detailActivity.scene.sceneId.equals(sceneId)) {
                // Only respond to broadcasts for the scene shown here
                int state = data.getIntExtra("state", -1);
                if (state != -1) {
                    switch (state) {
                        case 1:
                            // Download ready
                            detailActivity.updateDownloadProgress(0);
                            break;
                        case 3:
                            // Download in progress
                            int progress = data.getIntExtra("progress", -1);
                            detailActivity.updateDownloadProgress(progress);
                            break;
                        case 2:
                            // Download finished
                            boolean installed = data.getBooleanExtra("installed", false);
                            // A finished download that was not installed takes the same failure
                            // path as state 4.
                            if (installed) {
                                String id = data.getStringExtra("sceneId");
                                String name = data.getStringExtra("themeId");
                                String filePath = data.getStringExtra("filePath");
                                String path = data.getStringExtra("installPath");
                                // Passes the broadcast's own sceneId, themeId, filePath and
                                // installPath extras on to the activity.
                                detailActivity.onDownloadCompleted(id, name, filePath, path);

                                new StringBuilder("scene download completed, scene installed-->")
                                        .append(detailActivity.resultOk).append(", filePath-->")
                                        .append(filePath).append(", scenePath-->").append(path);
                            } else {
                                detailActivity.onDownloadFailed();
                            }
                            break;
                        case 4:
                            // Download failed
                            detailActivity.onDownloadFailed();
                            break;
                        case 5:
                            detailActivity.resumeDownload();
                            break;
                    }
                }
            }
        }
    }

}

/*
 * Starts, pauses and cancels scene downloads through SceneDownloadService and updates the passed
 * SceneInfo so that the row binding shows the change. download needs a network connection,
 * otherwise it only shows a toast. Pause and cancel need a non-empty resId and downloadUrl. They
 * remove the task by URL and scene id, cancel the notification when no active tasks remain, and
 * report success as a boolean.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;
import com.nd.hilauncherdev.kitset.util.ToastUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.notification.DownloadNotifier;

public final class SceneDownloadManager {

    private static SceneDownloadManager instance = new SceneDownloadManager();

    public static SceneDownloadManager getInstance() {
        return instance;
    }

    public static void download(SceneInfo scene) {
        Context context = LauncherHelper.getContext();

        boolean canNetWork = NetworkUtils.isNetworkAvailable();
        if (canNetWork) {
            Intent i = new Intent(context, SceneDownloadService.class);
            i.putExtra("sceneId", scene.sceneId);
            i.putExtra("resId", scene.resId);
            i.putExtra("sceneName", scene.name);
            i.putExtra("downloadUrl", scene.downloadUrl);
            i.putExtra("installType", scene.fileType);
            // Only APK downloads get a file name, with the extension appended, e.g. fileName
            // "scene" becomes "scene.apk".
            if (scene.fileType == SceneFileType.APK) {
                i.putExtra("fileName", scene.fileName + ".apk");
            }
            context.startService(i);

            // Marked downloaded as soon as the service is asked to start, so from then on the row
            // display follows state.
            scene.downloaded = true;
        } else {
            ToastUtils.showToast(context, R.string.apk_download_no_network);
        }
    }

    public static boolean pauseDownload(SceneInfo scene) {
        boolean result = false;

        String resId = scene.resId;
        String url = scene.downloadUrl;

        if (!TextUtils.isEmpty(resId) && !TextUtils.isEmpty(url)) {
            try {
                Context context = LauncherHelper.getContext();
                SceneDownloadService.removeTask(url, scene.sceneId);
                // resId must parse as an integer; if it does not, the exception is caught and
                // false is returned, but the task has already been removed and state is left
                // unchanged.
                DownloadNotifier.cancelIfNoActiveTasks(context, Integer.valueOf(resId));
                scene.state = DownloadState.PAUSE;
                result = true;
            } catch (Exception ex) {
                ex.printStackTrace();
                result = false;
            }
        }

        return result;
    }

    public static boolean cancelDownload(SceneInfo scene) {
        boolean result = false;

        String resId = scene.resId;
        String url = scene.downloadUrl;
        if (!TextUtils.isEmpty(resId) && !TextUtils.isEmpty(url)) {
            try {
                Context context = LauncherHelper.getContext();

                SceneDownloadService.cancelDownTask(url, scene.sceneId);
                DownloadNotifier.cancelIfNoActiveTasks(context, Integer.valueOf(resId));
                // Cancel resets to READY rather than PAUSE while downloaded stays true, so the row
                // then shows the ready label.
                scene.state = DownloadState.READY;
                result = true;
            } catch (Exception ex) {
                ex.printStackTrace();
                result = false;
            }
        }

        return result;
    }
}

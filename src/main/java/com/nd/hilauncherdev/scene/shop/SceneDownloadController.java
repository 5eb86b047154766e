/*
 * Static entry points through which the scene shop starts, pauses or resumes a scene download.
 * Starting packs the scene's fields into an Intent for SceneDownloadService. Pause and resume act
 * on the service's tasks directly, then update the notifier and the SceneInfo state.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.notification.DownloadNotifier;

public final class SceneDownloadController {

	private static SceneDownloadController instance;

	static {
		instance = new SceneDownloadController();
	}

	public static SceneDownloadController getInstance() {
		return instance;
	}

	public static void startDownload(SceneInfo sceneInfo) {
		Context context = AppContextHolder.getContext();
		// Without an SD card nothing starts: a toast is shown and the downloading flag stays
		// unchanged.
		if (!DeviceUtils.isSdCardAvailable()) {
			MessageHelper.showToastById(context, R.string.sdcard_unuse);
		} else {
			Intent service = new Intent(context, SceneDownloadService.class);
			service.putExtra("sceneId", sceneInfo.sceneId);
			service.putExtra("resId", sceneInfo.resId);
			service.putExtra("sceneName", sceneInfo.name);
			service.putExtra("downloadUrl", sceneInfo.downloadUrl);
			service.putExtra("installType", sceneInfo.fileType);
			// Only APK downloads get a file name, which is the scene's file name plus .apk, so
			// night becomes night.apk.
			if (sceneInfo.fileType == SceneFileType.APK) {
				service.putExtra("fileName", sceneInfo.fileName + ".apk");
			}
			context.startService(service);
			sceneInfo.downloading = true;
		}
	}

	public static boolean pauseDownload(SceneInfo sceneInfo) {
		boolean success = false;
		String resId = sceneInfo.resId;
		String downloadUrl = sceneInfo.downloadUrl;
		// resId and downloadUrl must both be non-empty. resId must also parse as an integer;
		// otherwise Integer.valueOf throws after the task was removed, the state stays as it was,
		// and false is returned.
		if (!TextUtils.isEmpty(resId) && !TextUtils.isEmpty(downloadUrl)) {
			try {
				Context context = AppContextHolder.getContext();
				SceneDownloadService.removeTask(downloadUrl, sceneInfo.sceneId);
				DownloadNotifier.cancelIfNoActiveTasks(context,
						Integer.valueOf(resId));
				sceneInfo.state = DownloadState.PAUSE;
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return success;
	}

	public static boolean resumeDownload(SceneInfo sceneInfo) {
		boolean success = false;
		String resId = sceneInfo.resId;
		String downloadUrl = sceneInfo.downloadUrl;
		if (!TextUtils.isEmpty(resId) && !TextUtils.isEmpty(downloadUrl)) {
			try {
				Context context = AppContextHolder.getContext();
				// Resuming cancels the service task and sets the state to READY. No new download
				// is started here.
				SceneDownloadService.cancelDownTask(downloadUrl,
						sceneInfo.sceneId);
				DownloadNotifier.cancelIfNoActiveTasks(context,
						Integer.valueOf(resId));
				sceneInfo.state = DownloadState.READY;
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return success;
	}
}

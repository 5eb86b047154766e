/*
 * Thread that finishes a scene download by installing the downloaded file and announcing the
 * outcome. It reads the extras stored under its download key in SceneDownloadService.sceneExtras,
 * whose second element is the scene id, and clears the download notification and the downloading
 * state. An APT file is turned into a scene model, while an APK is moved into the scene APK
 * directory and loaded as a plugin. The result is broadcast through SceneDownloadService, and the
 * key's extras and temp path are then dropped.
 */
package com.nd.hilauncherdev.scene.shop;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.dynamic.plugin.PluginActivityHelper;
import com.nd.hilauncherdev.myphone.common.PluginCallback;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.scene.SceneModel;
import com.nd.hilauncherdev.shop.shop3.down.DownloadNotification;
import com.nd.hilauncherdev.widget.shop.data.ShopTypes;

import java.io.File;

final class InstallTask extends Thread {

	private String path;
	private String name;
	private String downloadKey;
	private SceneFileType installType;
	
	public InstallTask(SceneDownloadService service, String path, String name, 
			String downloadKey, SceneFileType installType) {
		this.service = service;
		this.path = path;
		this.name = name;
		this.downloadKey = downloadKey;
		this.installType = installType;
	}

	final SceneDownloadService service;
	
	
	@Override
	public final void run() {
		// A null path means there is no file, so the thread does nothing.
		if (path != null) {
			Object extras[] = (Object[]) SceneDownloadService.sceneExtras.get(downloadKey);
			try {
				String tag = "install theme path: " + path;
				NotificationManager manager = (NotificationManager) service.context.getSystemService(Context.NOTIFICATION_SERVICE);
				// The same fixed id is cancelled here and removed from
				// DownloadNotification.notificationIds.
				manager.cancel(594111);
				DownloadNotification.notificationIds.remove(Integer.valueOf(594111));
				SceneDownloadService.downloadingIds.remove(extras[1]);

				String themePackagePath = "";
				String themePackageId = "";
				SceneDownloadService.broadcastDownloading(service.context, "");
				boolean installSucceeded = false;

				String sceneId = (String) extras[1];
				if (installType == SceneFileType.APT) {
					SceneModel scene = SceneManager.getInstance(
							service.context).getSceneFromTheme(path);
					// APT succeeds only when SceneManager builds a model from the file. The
					// model's scene id, theme id and path then replace the requested values.
					installSucceeded = scene != null;
					if (installSucceeded) {
						sceneId = scene.sceneId;
						themePackageId = scene.themeId;
						themePackagePath = scene.path;
					}
				} else if (installType == SceneFileType.APK) {
					File file = new File(path);
					if (SceneManager.isSceneApk(file)) {
						File targetDir = new File(
								AppContextHolder.sceneApkDir);
						if (!targetDir.exists()) {
							targetDir.mkdirs();
						}

						PackageInfo packageInfo = service.context.getPackageManager()
								.getPackageArchiveInfo(file.getAbsolutePath(), 0);
						// The file is renamed to its package name plus .apk, so package a.b
						// becomes a.b.apk, and that name is passed to the plugin loader.
						String fakeApkName = packageInfo.packageName + ".apk";
						boolean renamed = file.renameTo(new File(AppContextHolder.sceneApkDir, fakeApkName));

						// The plugin load is tried only after the rename succeeded. On success,
						// the package name is broadcast with the apk_loaded_receiver action.
						if (renamed && PluginActivityHelper
								.loadPlugin(service.context,
										ShopTypes.MYPHONE_TYPE,
										fakeApkName, (PluginCallback) null)) {
							Intent intent = new Intent("com.nd.hilauncherdev.scene.apk_loaded_receiver");
							intent.putExtra("packageName", packageInfo.packageName);
							service.context.sendBroadcast(intent);
							installSucceeded = true;
						}
					} else {
						// A file that is not a scene APK is deleted, and the install counts as
						// failed.
						file.delete();
					}
				}

				if (installSucceeded) {
					SceneDownloadService.broadcastInstalled(service.context, sceneId, themePackageId,
							themePackagePath, themePackagePath, installType);
				} else {
					// The toast is posted to the service's handler because this code runs on a
					// worker thread.
					service.handler.post(new ShowInstallFailedToast(this));
					SceneDownloadService.broadcastError(service.context, sceneId);
				}
				// This cleanup runs after both success and failure, but it is skipped when an
				// exception is thrown.
				SceneDownloadService.sceneExtras.remove(downloadKey);
				SceneDownloadService.tempFilePaths.remove(sceneId);
			} catch (Exception e) {
				String msg = "download scene error path: " + path;
				String failedSceneId = (String) extras[1];
				// Any exception ends in an error broadcast for the scene id in extras.
				SceneDownloadService.broadcastError(service.context, failedSceneId);
				e.printStackTrace();
			}
		}
	}

}

package com.nd.hilauncherdev.scene.shop;

import android.app.PendingIntent;
import android.text.TextUtils;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.webconnect.downloadmanage.notification.NotifyUtil;

/**
 *
 * 下载线程
 */
final class DownloadThread extends Thread {
	
	final SceneDownloadService	service;

	private DownloadThread(SceneDownloadService service) {
		this.service = service;
	}

	@Override
	public final void run() { 
		// The started flag keeps a second thread from draining the queue while one is running; it
		// is reset on exit.
		if (!service.started) {
			service.started = true;
			String url = null;
			DownloadTask task = (DownloadTask) SceneDownloadService.pendingTasks.poll();
			if (task != null) {
				url = task.url;
			}
			// A null file name leaves url unchanged, so the loop repeats on that task and never
			// ends.
			while (url != null) {
				String fileName = task.fileName;
				if (TextUtils.isEmpty(fileName)) {
					fileName = SceneDownloadService.extractFileName(url);
				}
				if (fileName != null) {
					Object extras[] = (Object[]) SceneDownloadService.taskExtras.get(url);
					// A task with no extras for its url is skipped and the next queued one taken.
					if (extras == null) {
						if ((task = (DownloadTask) SceneDownloadService.pendingTasks.poll()) != null) {
							url = task.url;
						} else {
							url = null;
						}
						continue;
					}
					// Extras are ordered as name, id, title.
					String sceneId = (String) extras[1];
					String sceneName = (String) extras[0];
					String title = (String) extras[2];
					service.context.getResources().getString(
							R.string.sceneshop_status_downloading);
					SceneDownloadService.broadcastPreparing(service.context, sceneId);
					String remotePath = (new StringBuilder(String
							.valueOf(SceneDownloadService.baseUrl)))
							.append(fileName).toString();
					PendingIntent pendingIntent = SceneDownloadService.createPendingIntent(service, sceneId, sceneName);
					String localPath = SceneDownloadService.downloadFile(service.context, sceneId, url, remotePath, title,
							pendingIntent);
					if (localPath != null) {
						// The string "pause" from downloadFile means a paused download, not a
						// path.
						if (localPath.equalsIgnoreCase("pause")) {
							SceneDownloadService.downloadingIds.remove(sceneId);
							SceneRepository.getInstance().updateState(sceneId, DownloadState.PAUSE);
							NotifyUtil.cancelNotification(service.context, 594111);
						} else {
							BackgroundExecutors.runCached(new DownloadRunnable(service, localPath, sceneId, url, task.type));
						}
					} else {
						SceneDownloadService.downloadingIds.remove(sceneId);
						SceneDownloadService.broadcastFailure(service.context, sceneId);
						NotifyUtil.sendNotification(service.context, title, pendingIntent);
						if (SceneDownloadService.taskExtras.containsKey(url)) {
							SceneDownloadService.taskExtras.remove(url);
						}
					}
					if ((task = (DownloadTask) SceneDownloadService.pendingTasks.poll()) != null) {
						url = task.url;
					} else {
						url = null;
					}
				}
			}
		}
		service.started = false;
	}
}

/*
 * Drains the service's static task queue on a worker thread, one task at a time. For each URL it
 * looks up the registered extras, broadcasts the downloading state and downloads into the download
 * directory. A finished file goes to an InstallTask on a cached executor, a "pause" result marks
 * the scene paused, and a failure sends an error broadcast and a notification. A flag on the
 * service, read and written under the service's monitor, lets only one thread drain the queue
 * while it is set.
 */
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

	DownloadThread(SceneDownloadService service) {
		this.service = service;
	}

	@Override
	public final void run() { 
		// The started flag keeps a second thread from draining the queue while one is running; it
		// is reset on exit by the thread that set it.
		boolean started;
		// The check and the set happen in one synchronized block, so two threads started together
		// cannot both see the flag clear.
		synchronized (service) {
			started = !service.workerRunning;
			if (started) {
				service.workerRunning = true;
			}
		}
		if (started) {
			String url = null;
			DownloadTask task = (DownloadTask) SceneDownloadService.taskQueue.poll();
			if (task != null) {
				url = task.url;
			}
			// A task with a null file name is skipped and the next queued one taken.
			while (url != null) {
				String fileName = task.fileName;
				if (TextUtils.isEmpty(fileName)) {
					// An empty or null stored file name falls back to one derived from the URL.
					fileName = SceneDownloadService.getFileName(url);
				}
				if (fileName != null) {
					Object extras[] = (Object[]) SceneDownloadService.sceneExtras.get(url);
					// A URL with no registered extras is dropped without being downloaded, and the
					// loop moves on to the next queued task.
					if (extras == null) {
						if ((task = (DownloadTask) SceneDownloadService.taskQueue.poll()) != null) {
							url = task.url;
						} else {
							url = null;
						}
						continue;
					}
					// Extras are ordered as resource id, scene id, title.
					String sceneId = (String) extras[1];
					String sceneName = (String) extras[0];
					String title = (String) extras[2];
					service.context.getResources().getString(
							R.string.sceneshop_status_downloading);
					SceneDownloadService.broadcastDownloading(service.context, sceneId);
					// No separator is inserted, so with a directory of "/s/" and file "a.apt" the
					// path is "/s/a.apt", but with "/s" it would be "/sa.apt".
					String remotePath = (new StringBuilder(String
							.valueOf(SceneDownloadService.downloadDir)))
							.append(fileName).toString();
					PendingIntent pendingIntent = service.createDetailIntent(sceneId, sceneName);
					// The returned value is null on failure, the word "pause" in any letter case
					// when the download was paused, and otherwise the local file path.
					String localPath = SceneDownloadService.downloadFile(service.context, sceneId, url, remotePath, title,
							pendingIntent);
					if (localPath != null) {
						if (localPath.equalsIgnoreCase("pause")) {
							SceneDownloadService.downloadingIds.remove(sceneId);
							SceneRepository.getInstance().setState(sceneId, DownloadState.PAUSE);
							NotifyUtil.cancelNotification(service.context, 594111);
						} else {
							// Installation runs on a separate executor so this thread can go
							// straight on to the next queued download.
							BackgroundExecutors.runCached(new InstallTask(service, localPath, sceneId, url, task.type));
						}
					} else {
						// On failure the scene leaves the downloading set and its extras are
						// removed, so a retry must register extras again before it is queued.
						SceneDownloadService.downloadingIds.remove(sceneId);
						SceneDownloadService.broadcastError(service.context, sceneId);
						NotifyUtil.sendNotification(service.context, title, pendingIntent);
						if (SceneDownloadService.sceneExtras.containsKey(url)) {
							SceneDownloadService.sceneExtras.remove(url);
						}
					}
					// Every outcome ends by polling the next task; an empty queue sets url to null
					// and ends the loop.
					if ((task = (DownloadTask) SceneDownloadService.taskQueue.poll()) != null) {
						url = task.url;
					} else {
						url = null;
					}
				} else if ((task = (DownloadTask) SceneDownloadService.taskQueue.poll()) != null) {
					url = task.url;
				} else {
					url = null;
				}
			}
			// The flag is cleared under the same lock, so a thread started after this point can
			// take over the queue.
			synchronized (service) {
				service.workerRunning = false;
			}
		}
	}
}

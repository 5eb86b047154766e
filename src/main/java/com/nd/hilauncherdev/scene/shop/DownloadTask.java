/*
 * Describes one queued scene download by URL, file name and file type, and treats two tasks as
 * equal when their URLs match.
 */
package com.nd.hilauncherdev.scene.shop;

/**
 * 下载任务
 */
final class DownloadTask {

	public String url;
	public String fileName;
	public SceneFileType type;
	final SceneDownloadService service;

	public DownloadTask(SceneDownloadService service, String url, String fileName, SceneFileType type) {
		this.service = service;
		this.type = SceneFileType.APT;
		this.url = url;
		this.fileName = fileName;
		this.type = type;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj instanceof DownloadTask) {
			DownloadTask task = (DownloadTask) obj;
			try {
				// If the other task's url is null, the exception is swallowed and the result falls
				// back to identity comparison.
				return task.url.equals(url);
			} catch (Exception e) {
			}
		}
		return super.equals(obj);
	}
}

/*
 * Queues a download of the given URL for the activity's current filter in the shared static
 * download manager. The entry's key is MYPHONE_MYWALLPAPER_ID_ plus the filter id, which is the
 * same key DownloadStatusHandler looks up. The file is saved in the download directory under the
 * file name taken from the activity's download path.
 */
package com.nd.hilauncherdev.myphone.mytheme.filter;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.PathUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

import java.util.HashMap;

/**
 * 添加下载任务
 *
 */
final class DownloadStartTask implements Runnable {

	DownloadStartTask(OnlineFilterPreviewActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public void run() {
		BaseDownloadInfo info = new BaseDownloadInfo((new StringBuilder("MYPHONE_MYWALLPAPER_ID_"))
				.append(this.activity.currentFilter.id).toString(), DownloadFileType.FILE_NONE.getType(), url,
				this.activity.currentFilter.name, (new StringBuilder(String.valueOf(PathUtil.getDownloadDir()))).append("/").toString(),
				FileUtil.getFileName(this.activity.getDownloadPath(), true), null);
		HashMap extras = new HashMap();
		extras.put("thumbUrl", this.activity.currentFilter.thumbUri.toString());
		info.setExtras(extras);
		// When the activity's active flag is false, nothing is queued.
		if (this.activity.active) {
			OnlineFilterPreviewActivity.downloadManager.addInfo(info);
		}
	}

	private final String url;
	final OnlineFilterPreviewActivity activity;
}

/*
 * Queues a download of the activity's current item. It builds a download record keyed by the item
 * id, attaches the thumbnail URL, and hands the record to the shared download service connection
 * only when the preview came from the server.
 */
package com.nd.hilauncherdev.myphone.mytheme.filter;

import com.nd.hilauncherdev.kitset.util.DownloadUtil;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

import java.util.HashMap;

/**
 * 下载任务.
 */
final class AddDownloadTask implements Runnable {
	/**
	 * 下载链接.
	 */
	private final String downloadUrl;
	
	final OnlineFilterPreviewActivity activity;
	
	AddDownloadTask(OnlineFilterPreviewActivity activity, String downloadUrl) {
		this.activity = activity;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public final void run() {
		// The prefix plus the item id has to match the key that PreviewUpdateHandler looks up in
		// the task map. The saved file name is the last path segment of activity.getFilePath().
		BaseDownloadInfo dlinfo = new BaseDownloadInfo(
				"MYPHONE_MYWALLPAPER_ID_" + activity.currentItem.id,
				DownloadFileType.FILE_NONE.getId(), 
				downloadUrl,
				activity.currentItem.title, 
				DownloadUtil.getDownloadDir() + "/",
				new java.io.File(activity.getFilePath()).getName(),
				null);
		
		HashMap<String, String> otherinfos = new HashMap<String, String>();
		otherinfos.put("thumbUrl", activity.currentItem.thumbUrl.toString());
		dlinfo.setOtherInfos(otherinfos);
		
		// When fromServer is false, the record is built but never queued.
		if (activity.fromServer) {
			OnlineFilterPreviewActivity.downloadServiceConnection.addDownloadTask(dlinfo);
		}
	}
}

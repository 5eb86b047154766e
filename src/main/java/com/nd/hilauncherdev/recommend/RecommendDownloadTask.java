/*
 * Runnable that turns one recommended app into a queued APK download, then schedules a refresh of
 * the recommendation lists.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;

import com.nd.hilauncherdev.datamodel.LauncherConfig;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendAppInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

final class RecommendDownloadTask implements Runnable {

	private final RecommendAppInfo recommendApp;
	private final Context context;
	/**
	 * Passed separately from recommendApp and used for the URL, download id, file name and the
	 * download's package name.
	 */
	private final String packageName;
	private final int sourceType;

	RecommendDownloadTask(RecommendAppInfo recommendApp, Context context, String packageName, int sourceType) {
		this.recommendApp = recommendApp;
		this.context = context;
		this.packageName = packageName;
		this.sourceType = sourceType;
	}

	/**
	 * Does nothing when recommendApp is null. For "com.example.app" the download id is
	 * "recommend-com.example.app" and the file is "com.example.app.apk" in
	 * LauncherConfig.DOWNLOAD_DIR, while title and icon path come from recommendApp.
	 */
	public final void run() {
		if (recommendApp != null) {
			String appUrl =  DownloadHelper.buildDownloadUrl(context,packageName,null,sourceType);
			BaseDownloadInfo downloadInfo = new BaseDownloadInfo("recommend-"+packageName,DownloadFileType.FILE_APK.getValue(),
					appUrl, recommendApp.title, LauncherConfig.DOWNLOAD_DIR, packageName+".apk", recommendApp.iconPath);
			downloadInfo.setPackageName(packageName);
			downloadInfo.setSourceType(sourceType);
			new DownloadServiceConnection(context).addTask(downloadInfo);
			// 添加下载任务后刷新推荐列表
			RecommendUtils.scheduleRefresh(context);
		}
	}

}

/*
 * Confirm handler for http recommendations. It copies the item's icon from the app assets into the
 * manager's iconDir and shows a queued toast. It then passes a BaseDownloadInfo for apkPath to an
 * HttpDownloadTask run through ExecutorPools.executeCached. The icon copy is best effort: if it
 * fails, the download is still queued.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.datamodel.LauncherConfig;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

import java.io.IOException;
import java.io.InputStream;

final class HttpDownloadListener implements DialogInterface.OnClickListener {

	private final DesktopRecommendManager recommendWrapper;
	private final Context context;
	private final RecommendItem recommend;

	HttpDownloadListener(DesktopRecommendManager recommendWrapper, Context context, RecommendItem recommend) {
		this.recommendWrapper = recommendWrapper;
		this.context = context;
		this.recommend = recommend;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// pic is assigned before the write, so it stays null only when the asset could not be
		// opened, and the download is then queued without a picture path.
		String pic = null;
		InputStream in = null;
		try {
			in = context.getAssets().open(recommend.applicationIcon);
			if (in != null) {
				pic = recommendWrapper.iconDir + recommend.applicationIcon;
				// The directory is created before writing; the target is iconDir plus the icon's
				// asset name, for example iconDir + "app.png".
				FileUtil.createDir(recommendWrapper.iconDir);
				FileUtil.writeStream(in, pic);
			}
		} catch (Exception e) {
			Log.i("RecommendWrapper", "load data/file dir recommand icon error.", e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// The queued toast shows on the click, before the download task is submitted.
		Toast.makeText(context, context.getString(R.string.webconnect_download_queue, recommend.applicationName), Toast.LENGTH_SHORT).show();

		// 添加下载任务
		BaseDownloadInfo ns = new BaseDownloadInfo(recommend.apkPath,
				DownloadFileType.FILE_APK.getId(), // 类型为apk
				recommend.apkPath,
				recommend.applicationName,
				LauncherConfig.downloadDir, new StringBuilder(String.valueOf(recommend.packageName)).append(".apk").toString(), pic);
		// The APK is saved into LauncherConfig.downloadDir as packageName + ".apk"; for example,
		// com.example.app becomes com.example.app.apk.
		ExecutorPools.executeCached(new HttpDownloadTask(this, context, ns));
	}
}

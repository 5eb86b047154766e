/*
 * Dialog button handler that starts downloading a recommended app's APK. On a click it shows a
 * toast naming the app, builds a BaseDownloadInfo from the recommendation, and hands a
 * DownloadRunnable to a cached background executor, which adds it to the download manager's queue.
 */
package com.nd.hilauncherdev.scene;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.recommend.RecommendMeta;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

/**
 * 下载监听类
 *
 */
final class ShortcutDownloadListener implements DialogInterface.OnClickListener {
	/** 上下文 */
	private final Context context;
	
	/** 程序名称 */
	private final String appName;
	
	/** Meta数据 */
	private final RecommendMeta meta;

	/**
	 * 构造方法
	 */
	ShortcutDownloadListener(Context context, String appName, RecommendMeta meta) {
		this.context = context;
		this.appName = appName;
		this.meta = meta;
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public final void onClick(DialogInterface dialog, int i) {
		// The app name is put into a string resource and shown briefly before the download is
		// queued.
		Toast.makeText(context, context.getString(R.string.main_menu_shop_app_details_add_private_start_download, appName), Toast.LENGTH_SHORT).show();
		// meta.downloadUrl fills both the first and third arguments. The launcher download
		// directory and the meta name plus ".apk" are passed as well, so meta must not be null.
		BaseDownloadInfo info = new BaseDownloadInfo(
				meta.downloadUrl,
				DownloadFileType.FILE_APK.getValue(),
				meta.downloadUrl,
				appName,
				LauncherContextHolder.downloadDir,
				meta.name + ".apk",
				null);
		// Queuing runs on a cached background executor, so onClick returns at once.
		BackgroundExecutors.runCached(new DownloadRunnable(this, context, info));
	}
}

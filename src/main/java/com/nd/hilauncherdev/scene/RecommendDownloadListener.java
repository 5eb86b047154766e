/*
 * Handles a dialog button press for a recommended app. It shows a short toast naming the app,
 * builds a download description for the app's APK, and hands a DownloadRunnable for that
 * description to the cached executor pool. The listener keeps the context, app name and
 * recommended item it was built with.
 */
package com.nd.hilauncherdev.scene;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.recommend.RecommendItem;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

final class RecommendDownloadListener implements DialogInterface.OnClickListener {

	private final Context context;
	private final String appName;
	private final RecommendItem recommend;

	RecommendDownloadListener(
			final Context context,
			final String appName,
			final RecommendItem recommend) {
		this.context = context;
		this.appName = appName;
		this.recommend = recommend;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String msg = this.context.getString(R.string.main_menu_shop_app_details_add_private_start_download, this.appName );
		Toast.makeText(
				this.context, 
				msg, 
				Toast.LENGTH_SHORT)
				.show();
		
		// The download URL is passed as both the first and third arguments. The file goes to the
		// launcher's download directory and is named after the package plus .apk, so
		// com.example.app becomes com.example.app.apk.
		BaseDownloadInfo bdInfo = new BaseDownloadInfo(
				this.recommend.downloadUrl, 
				DownloadFileType.FILE_APK.getValue(),
				this.recommend.downloadUrl, 
				this.appName, 
				LauncherContextHolder.downloadDir, 
				this.recommend.packageName + ".apk", 
				null);
		
		ExecutorPools.executeCached(new DownloadRunnable(this, this.context, bdInfo));
	}
	

}

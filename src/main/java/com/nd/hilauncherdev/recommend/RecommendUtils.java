/*
 * Entry points for the recommendation feature: icon lookup with fallbacks, a confirm dialog before
 * downloading, and moving downloads and list refreshes off the caller's thread. Confirming the
 * dialog calls downloadRecommendApp, which hands a RecommendDownloadTask to ExecutorPools. That
 * task calls scheduleRefresh in turn, which hands a RecommendRefreshTask to ExecutorPools.
 */
package com.nd.hilauncherdev.recommend;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendAppInfo;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendAppManager;

public final class RecommendUtils {
	/**
	 * Only the submission is synchronized; the refresh itself runs inside the task handed to
	 * ExecutorPools, outside this lock.
	 */
	public synchronized static void scheduleRefresh(final Context context) {
		ExecutorPools.executeCached(new RecommendRefreshTask(context));
	}

	/**
	 * 加载某一推荐应用的图标
	 */
	public static Bitmap loadIcon(Context context, ComponentName componentName) {
		// Falls back in order: RecommendAppManager, then DesktopRecommendManager, then RecommendManager;
		// a null component gives the default icon.
		Bitmap icon = null;
		if (componentName == null) {
			icon = BitmapUtils.getDefaultIcon(context.getResources());
		} else {
			icon = RecommendAppManager.getInstance(context).loadIcon(context, componentName.getPackageName());
			if (icon == null) {
				RecommendItem recommendApp = DesktopRecommendManager.getInstance().findRecommend(context, componentName);
				icon = DesktopRecommendManager.getInstance().loadIcon(context, recommendApp);
				if (icon == null)
					icon = RecommendManager.getInstance(context).getAppIcon(context, componentName, context.getResources());
			}
		}
		return icon;
	}

	/**
	 * 弹出确认下载应用的对话框
	 */
	public static void showRecommendDialog(final Context context, final String packageName,
			final RecommendAppInfo recommendAppInfo,final int sourceType) {

		// An empty package name or a null info shows no dialog.
		if (StringUtils.isEmpty((CharSequence) packageName) || recommendAppInfo == null)
			return;
		
		// The dialog title is the request_pkg_install_title string followed by the app title, and
		// the body is its description; the second listener does nothing.
		ViewFactory.createConfirmDialog(context,new StringBuffer(
				context.getString(R.string.request_pkg_install_title)).append(recommendAppInfo.title),
			recommendAppInfo.description, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					downloadRecommendApp(context, packageName, recommendAppInfo,sourceType);
				}
			}, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			}).show();
	}

	/**
	 * 下载推荐应用
	 */
	public static void downloadRecommendApp(final Context context,final String packageName, final RecommendAppInfo recommendAppInfo, final int sourceType) {

		// A null recommendAppInfo still submits the task, which then skips the download.
		if (StringUtils.isEmpty((CharSequence) packageName))
			return;
		ExecutorPools.executeCached(new RecommendDownloadTask(recommendAppInfo, context, packageName, sourceType));
	}
}

package com.nd.hilauncherdev.widget.shop.view;

import android.content.Intent;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.FileUtil;

/**
 * Installs a downloaded widget jar: moves it from the widget download folder into the widget
 * folder and tells the widget lists to refresh.
 */
final class JarInstallTask implements Runnable {
	final WidgetInfoActivity activity;

	JarInstallTask(WidgetInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String name = activity.packageName + ".jar";
		FileUtil.createDir(AppContextHolder.WIDGET_PACKAGE_DIR);
		if (FileUtil.copyFile(AppContextHolder.WIDGET_DOWNLOAD_DIR + name, AppContextHolder.WIDGET_PACKAGE_DIR + name)) {
			FileUtil.deleteFile(AppContextHolder.WIDGET_DOWNLOAD_DIR + name);
			Intent intent = new Intent("com.nd.android.pandahome2.refresh_widgets");
			intent.putExtra("pkg", activity.packageName);
			activity.appContext.sendBroadcast(intent);
		}
	}
}

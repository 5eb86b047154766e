/*
 * Closes the detail screen when the widget's own package is installed or removed. Broadcasts for
 * other packages, or with other actions, return early before finish is called.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

import java.io.File;

final class PackageChangeReceiver extends HiBroadcastReceiver {
	final WidgetInfoActivity activity;

	private PackageChangeReceiver(WidgetInfoActivity activity) {
		this.activity = activity;
	}

	PackageChangeReceiver(WidgetInfoActivity activity, byte marker) {
		this(activity);
	}

	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
			// The package name is the scheme-specific part of the intent's data URI, so
			// package:com.example gives com.example.
			String addedPackage = intent.getData().getSchemeSpecificPart();
			if (!this.activity.packageName.equals(addedPackage))
				return;
		} else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
			String removedPackage = intent.getData().getSchemeSpecificPart();
			if (!this.activity.packageName.equals(removedPackage))
				return;
			// On removal, a leftover downloaded apk for the package is deleted from the widget
			// download dir before the screen closes.
			File apkFile = new File(new StringBuilder(
					String.valueOf(AppContextHolder.WIDGET_DOWNLOAD_DIR)).append(
					this.activity.packageName).append(".apk").toString());
			if (apkFile.exists()) {
				FileUtil.deleteFile(apkFile.getPath());
			}
		} else {
			return;
		}
		this.activity.finish();
	}
}

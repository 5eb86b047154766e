/*
 * Dialog click listener that copies the named asset package and installs it, whichever button it
 * is attached to.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.DialogInterface;

/**
 * asset安装对话框点击事件监听器
 */
final class ApkInstallClickListener implements DialogInterface.OnClickListener {

	private final Context context;

	private final String assetName;

	ApkInstallClickListener(Context context, String assetName) {
		this.context = context;
		this.assetName = assetName;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The which argument is ignored, so any button using this listener starts the install.
		AssetInstaller.installFromAssets(context, assetName);
	}

}

/*
 * Dialog button listener that, on any button, passes the stored context and APK file to
 * ApkInstaller.installApk; the file is fixed when the listener is built.
 */
package com.nd.hilauncherdev.settings;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ApkInstaller;

import java.io.File;

final class ApkInstallClickListener implements DialogInterface.OnClickListener {

	final Context activity;
	private final File apkFile;

	ApkInstallClickListener(Context activity, File apkFile) {
		this.activity = activity;
		this.apkFile = apkFile;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		ApkInstaller.installApk(activity, apkFile);
	}
}

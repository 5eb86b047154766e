/*
 * Dialog button listener that, on any button, hands a new ApkDownloadTask for the stored APK path
 * to BackgroundExecutors.runCached instead of doing the download work inside onClick.
 */
package com.nd.hilauncherdev.settings;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;

final class ApkDownloadClickListener implements DialogInterface.OnClickListener {

	final Context activity;
	private final String apkPath;

	ApkDownloadClickListener(Context activity, String apkPath) {
		this.activity = activity;
		this.apkPath = apkPath;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		BackgroundExecutors.runCached(new ApkDownloadTask(this, apkPath));
	}
}

package com.nd.hilauncherdev.recommend;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.ApkInstaller;

import java.io.File;

/** Opens the system installer on a recommended app's apk copied from the sd card. */
final class SdcardApkInstallTask implements Runnable {
	final SdcardApkInstallListener listener;
	private final Context context;
	private final RecommendItem recommend;

	SdcardApkInstallTask(SdcardApkInstallListener listener, Context context, RecommendItem recommend) {
		this.listener = listener;
		this.context = context;
		this.recommend = recommend;
	}

	@Override
	public final void run() {
		File apk = context.getFileStreamPath(recommend.apkPath);
		if (apk.isFile())
			ApkInstaller.installApk(context, apk);
	}
}

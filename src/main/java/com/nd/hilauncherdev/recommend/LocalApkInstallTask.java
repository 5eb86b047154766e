/*
 * When run, it copies the apk asset into the app's private files folder under the same name and
 * then starts the installer on that copy, but only if the copy left a regular file there.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.ApkInstaller;
import com.nd.hilauncherdev.kitset.util.FileUtil;

import java.io.File;

/** Copies a recommended app's apk out of the assets and opens the system installer on it. */
final class LocalApkInstallTask implements Runnable {
	final LocalApkInstallListener listener;
	private final Context context;
	private final RecommendItem recommend;

	LocalApkInstallTask(LocalApkInstallListener listener, Context context, RecommendItem recommend) {
		this.listener = listener;
		this.context = context;
		this.recommend = recommend;
	}

	@Override
	public final void run() {
			// The copy goes into getFilesDir, the folder that getFileStreamPath resolves plain
			// names against, so the next line finds this copy by the same apkPath.
			FileUtil.copyAssetToDir(context, recommend.apkPath, context.getFilesDir().getPath(), recommend.apkPath);
		File apk = context.getFileStreamPath(recommend.apkPath);
		// If the copy failed or left no regular file, nothing is installed.
		if (apk.isFile())
			ApkInstaller.installApk(context, apk);
	}
}

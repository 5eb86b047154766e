package com.nd.hilauncherdev.kitset;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the launcher's folders that an application they recommended got installed, so the
 * folder shows it.
 */
public final class FolderNotifier {

	public static final String ACTION_DISTRIBUTE_INSTALLED = "com.nd.hilauncherdev.ACTION_DISTRIBUTE_INSTALLED";

	public static void onDistributeInstalled(Context context, String packageName, String folderName) {
		Intent intent = new Intent(ACTION_DISTRIBUTE_INSTALLED);
		intent.setPackage(context.getPackageName());
		intent.putExtra("package", packageName);
		intent.putExtra("folder", folderName);
		context.sendBroadcast(intent);
	}
}

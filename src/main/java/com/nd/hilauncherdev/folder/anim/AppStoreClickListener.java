/*
 * When tapped, closes the current folder through its window's handleBack. It then starts the app
 * store switch activity by class name with MYACTION 0 and FLAG_ACTIVITY_CLEAR_TOP, through
 * ActivityLauncher.startActivitySafely.
 */
package com.nd.hilauncherdev.folder.anim;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

/**
 * 打开应用商店点击监听
 * 
 */
final class AppStoreClickListener implements View.OnClickListener {
	final ClipFolderEffect clipEffect;

	AppStoreClickListener(ClipFolderEffect clipfoldereffect) {
		clipEffect = clipfoldereffect;
	}

	public final void onClick(View v) {
		// Backs out of the folder before the new activity is launched.
		clipEffect.folderData.handleBack();
		Intent intent = new Intent();
		intent.setClassName(clipEffect.launcher2, "com.nd.hilauncherdev.appstore.AppStoreSwitchActivity");
		intent.putExtra("MYACTION", 0);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ActivityLauncher.startActivitySafely(clipEffect.launcher2, intent);
	}
}

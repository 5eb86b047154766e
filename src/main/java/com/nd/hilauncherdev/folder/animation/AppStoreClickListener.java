/*
 * Click handler for the app store button: it first asks the host to handle back, then starts the
 * named activity in the launcher's package with extra MYACTION set to 0 and the clear-top flag.
 */
package com.nd.hilauncherdev.folder.animation;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

/**
 * 应用商店按钮点击事件
 * 
 */
final class AppStoreClickListener implements View.OnClickListener {
	final FolderZoomTransition owner;

	AppStoreClickListener(final FolderZoomTransition handler) {
		this.owner = handler;
	}

	@Override
	public final void onClick(final View v) {
		this.owner.host.handleBack();

		final Intent intent = new Intent();
		intent.setClassName(this.owner.launcher2, "com.nd.hilauncherdev.appstore.AppStoreSwitchActivity");
		intent.putExtra("MYACTION", 0);
		// With clear-top, an existing instance of the activity in the task is reused and the
		// activities above it are finished.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		ActivityLauncher.launchActivity(this.owner.launcher2, intent);
	}
}

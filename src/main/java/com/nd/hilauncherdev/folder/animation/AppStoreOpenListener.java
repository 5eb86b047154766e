/*
 * Click handler for the app-store button. It first closes the folder through the host's back
 * handling, then starts the app-store switch activity by class name with MYACTION set to 0.
 */
package com.nd.hilauncherdev.folder.animation;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

final class AppStoreOpenListener implements View.OnClickListener {
	final FolderPanelView owner;

	AppStoreOpenListener(FolderPanelView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.host.handleBack();
		Intent intent = new Intent();
		intent.setClassName(owner.launcher2, "com.nd.hilauncherdev.appstore.AppStoreSwitchActivity");
		intent.putExtra("MYACTION", 0);
		// CLEAR_TOP makes an existing instance of that activity come forward and clears the
		// activities above it, so no second copy is stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ActivityLauncher.startIntent(owner.launcher2, intent);
	}
}

/*
 * Click handler for the folder's store button. It first lets the presenter handle back, then
 * starts the named activity in the launcher's package with MYACTION set to 0 and fixed flags.
 */
package com.nd.hilauncherdev.folder.animation;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

final class StoreButtonListener implements android.view.View.OnClickListener
{
	final ClipFolderAnimation owner;

	StoreButtonListener(ClipFolderAnimation obj)
	{
		owner = obj;
	}

	@Override
	public final void onClick(View view)
	{
		// handleBack() runs before the activity starts, so the folder reacts to back first.
		owner.presenter.handleBack();

		Intent intent = new Intent();
		intent.setClassName(owner.launcher,
				"com.nd.hilauncherdev.appstore.AppStoreSwitchActivity");
		intent.putExtra("MYACTION", 0);
		intent.setFlags(0x4000000);
		ActivityLauncher.startActivity(owner.launcher, intent);
	}
}

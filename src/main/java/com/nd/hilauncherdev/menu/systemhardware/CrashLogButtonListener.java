/*
 * Opens the crash log list screen (PandaHomeCheckActivity) from the check screen's main activity.
 * It goes through ActivityLauncher with an explicit intent that carries no extras.
 */
package com.nd.hilauncherdev.menu.systemhardware;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

/**
 * Opens the list of the launcher's crash logs.
 */
final class CrashLogButtonListener implements View.OnClickListener {
	final PandaHomeCheckMainActivity activity;

	CrashLogButtonListener(PandaHomeCheckMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent it = new Intent();
		it.setClass(activity, PandaHomeCheckActivity.class);
		ActivityLauncher.startActivity(activity, it);
	}
}

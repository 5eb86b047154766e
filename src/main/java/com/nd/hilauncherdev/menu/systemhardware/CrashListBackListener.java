/*
 * Finishes the crash log list activity when the header's back button is tapped.
 */
package com.nd.hilauncherdev.menu.systemhardware;

import android.view.View;

/**
 * The header's back button closes the screen.
 */
final class CrashListBackListener implements View.OnClickListener {
	final PandaHomeCheckActivity activity;

	CrashListBackListener(PandaHomeCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}

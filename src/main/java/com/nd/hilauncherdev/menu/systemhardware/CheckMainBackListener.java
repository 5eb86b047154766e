/*
 * Finishes the check screen's main activity when the header's back button is tapped, so the user
 * leaves that screen.
 */
package com.nd.hilauncherdev.menu.systemhardware;

import android.view.View;

/**
 * The header's back button closes the screen.
 */
final class CheckMainBackListener implements View.OnClickListener {
	final PandaHomeCheckMainActivity activity;

	CheckMainBackListener(PandaHomeCheckMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}

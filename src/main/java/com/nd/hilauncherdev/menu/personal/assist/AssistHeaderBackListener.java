/*
 * Ends the PersonalAssistActivity it was built with when the view it listens to is clicked.
 */
package com.nd.hilauncherdev.menu.personal.assist;

import android.view.View;

/**
 * The header's back button closes the screen.
 */
final class AssistHeaderBackListener implements View.OnClickListener {
	final PersonalAssistActivity activity;

	AssistHeaderBackListener(PersonalAssistActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}

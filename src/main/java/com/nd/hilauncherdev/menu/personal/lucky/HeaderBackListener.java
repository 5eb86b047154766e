package com.nd.hilauncherdev.menu.personal.lucky;

import android.view.View;

/**
 * The header's back button closes the page.
 */
final class HeaderBackListener implements View.OnClickListener {
	final LuckyWebActivity activity;

	HeaderBackListener(LuckyWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}

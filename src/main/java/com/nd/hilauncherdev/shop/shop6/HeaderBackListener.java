package com.nd.hilauncherdev.shop.shop6;

import android.app.Activity;
import android.view.View;

/**
 * The back button of a shop screen's header: closes the screen.
 */
public final class HeaderBackListener implements View.OnClickListener {
	private final Activity activity;

	public HeaderBackListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}

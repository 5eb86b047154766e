/*
 * Finishes SystemHardwareTestActivity, the screen that shows a crash log's text, when its header's
 * back button is tapped.
 */
package com.nd.hilauncherdev.menu.systemhardware;

import android.view.View;

/**
 * The header's back button closes the screen.
 */
final class HardwareTestBackListener implements View.OnClickListener {
	final SystemHardwareTestActivity activity;

	HardwareTestBackListener(SystemHardwareTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}

package com.nd.hilauncherdev.widget.baidu.zxing;

import android.view.View;

/**
 * The result screen's top bar goes back: closes the screen.
 */
final class BackClickListener implements View.OnClickListener {
	final CaptureResultActivity activity;

	BackClickListener(CaptureResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}

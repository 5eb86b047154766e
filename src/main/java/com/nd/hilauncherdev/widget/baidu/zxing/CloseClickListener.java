/*
 * Finishes the result activity on any click, just as the zxing back listener does; the clicked
 * view is not used.
 */
package com.nd.hilauncherdev.widget.baidu.zxing;

import android.view.View;

/**
 * The close button of the result screen.
 */
final class CloseClickListener implements View.OnClickListener {
	final CaptureResultActivity activity;

	CloseClickListener(CaptureResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}

/*
 * Touch listener that always returns false, so it consumes no event and the view's normal touch
 * handling still runs.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class TouchIgnoreListener implements OnTouchListener {
	final TogglesLayout layout;

	TouchIgnoreListener(final TogglesLayout layout) {
		this.layout = layout;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		return false;
	}
}

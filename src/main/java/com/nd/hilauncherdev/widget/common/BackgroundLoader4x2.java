/*
 * Fetches the 4x2 widget background from the current theme, then posts a BackgroundApplier4x2 to
 * the view's refresh handler so the view is updated there.
 */
package com.nd.hilauncherdev.widget.common;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.theme.ThemeManager;

final class BackgroundLoader4x2 implements Runnable {

	final WidgetCommonBackground4x2 view;

	BackgroundLoader4x2(WidgetCommonBackground4x2 view) {
		this.view = view;
	}

	@Override
	public final void run() {
		// The theme lookup runs on whatever thread runs this task; only the apply step goes
		// through the handler.
		Drawable resd = ThemeManager.getInstance().getDrawable("widget_background4x2");
		view.refreshHandler.post(new BackgroundApplier4x2(this, resd));
	}

}

/*
 * Fetches the 4x1 widget background from the current theme, then posts a BackgroundApplier4x1 to
 * the view's refresh handler so the view is updated there.
 */
package com.nd.hilauncherdev.widget.common;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.theme.ThemeManager;

final class BackgroundLoader4x1 implements Runnable {

	final WidgetCommonBackground4x1 view;

	BackgroundLoader4x1(WidgetCommonBackground4x1 view) {
		this.view = view;
	}

	@Override
	public final void run() {
		// The theme lookup runs on whatever thread runs this task; only the apply step goes
		// through the handler.
		Drawable resd = ThemeManager.getInstance().getDrawable("widget_background4x1");
		view.refreshHandler.post(new BackgroundApplier4x1(this, resd));
	}

}

/*
 * Runnable that redraws the six menu labels of the given MenuItemsLayout. When extraVisible is
 * set, it also makes toggleableLabel visible, and it never hides that label.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.view.View;

final class InvalidateViewsTask implements Runnable {
	final MenuItemsLayout layout;

	InvalidateViewsTask(final MenuItemsLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void run() {
		this.layout.themeLabel.invalidate();
		this.layout.personalCenterLabel.invalidate();
		this.layout.faqLabel.invalidate();
		this.layout.homeSettingsLabel.invalidate();
		this.layout.wallpaperLabel.invalidate();
		this.layout.effectLabel.invalidate();
		if (this.layout.extraVisible) {
			this.layout.toggleableLabel.setVisibility(View.VISIBLE);
		}
	}
}

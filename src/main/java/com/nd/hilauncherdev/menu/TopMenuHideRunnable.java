/*
 * Hides the menu's four panels and the menu itself, restores the launcher animation only when
 * asked to, then calls TopMenu.finishHiding.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

final class TopMenuHideRunnable implements Runnable {
	final TopMenu menu;
	private final boolean animate;
	
	TopMenuHideRunnable(TopMenu menu, boolean animate) {
		this.menu = menu;
		this.animate = animate;
	}

	@Override
	public final void run() {
		menu.topPanel.setVisibility(View.GONE);
		menu.appsContainer.setVisibility(View.GONE);
		menu.animatedPanel.setVisibility(View.GONE);
		menu.extraPanel.setVisibility(View.GONE);
		
		menu.setVisibility(View.GONE);
		if (this.animate) {
			menu.restoreLauncherAnimation();
		}
		// finishHiding runs last, after every view is already gone.
		TopMenu.finishHiding(menu);
	}
}

/*
 * Starts the enter animation on the menu's four panels, then posts a TopMenuShowDelayedRunnable on
 * the menu's handler to run 200 ms later.
 */
package com.nd.hilauncherdev.menu;

final class TopMenuShowRunnable implements Runnable {
	final TopMenu menu;
	
	TopMenuShowRunnable(TopMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public final void run() {
		TopMenu.playEnterAnimation(menu, menu.topPanel);
		TopMenu.playEnterAnimation(menu, menu.appsContainer);
		TopMenu.playEnterAnimation(menu, menu.animatedPanel);
		TopMenu.playEnterAnimation(menu, menu.extraPanel);
		
		menu.handler.postDelayed(new TopMenuShowDelayedRunnable(this), 200L);
	}
}

/*
 * Refreshes recent apps and registers listeners, then schedules TopMenuFinishRunnable on the
 * menu's handler 350 ms later.
 */
package com.nd.hilauncherdev.menu;

final class TopMenuStepRunnable implements Runnable {
	final TopMenu menu;
	
	TopMenuStepRunnable(TopMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public final void run() {
		TopMenu.refreshRecentApps(menu);
		TopMenu.registerListeners(menu);
		
		menu.handler.postDelayed(new TopMenuFinishRunnable(this), 350L);
	}
}

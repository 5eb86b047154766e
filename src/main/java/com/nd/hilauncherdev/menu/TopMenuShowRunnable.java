package com.nd.hilauncherdev.menu;

final class TopMenuShowRunnable implements Runnable {
	final TopMenu menu;
	
	TopMenuShowRunnable(TopMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public final void run() {
		// All four panels go through the same step in this order; the follow-up task runs 200 ms
		// later.
		TopMenu.access$2900(menu, menu.topPanel);
		TopMenu.access$2900(menu, menu.appsContainer);
		TopMenu.access$2900(menu, menu.animatedPanel);
		TopMenu.access$2900(menu, menu.extraPanel);
		
		menu.handler.postDelayed(new DownloadServiceListener(this), 200L);
	}
}

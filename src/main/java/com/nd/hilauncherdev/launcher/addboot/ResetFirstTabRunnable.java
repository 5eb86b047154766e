/*
 * Reaches the main view through the given tab listener and calls selectTab1(false) when run.
 */
package com.nd.hilauncherdev.launcher.addboot;

final class ResetFirstTabRunnable implements Runnable {

	final TabClickListener tabListener;

	ResetFirstTabRunnable(TabClickListener tabListener) {
		this.tabListener = tabListener;
	}

	@Override
	public void run() {
		tabListener.mainView.selectTab1(false);
	}
}

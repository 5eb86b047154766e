/*
 * Reaches the main view through the given tab listener and calls selectTab2(false) when run.
 */
package com.nd.hilauncherdev.launcher.addboot;

final class ResetSecondTabRunnable implements Runnable {

	final TabClickListener tabListener;

	ResetSecondTabRunnable(TabClickListener tabListener) {
		this.tabListener = tabListener;
	}

	@Override
	public void run() {
		tabListener.mainView.selectTab2(false);
	}
}

/*
 * Reaches the main view through the given tab listener and calls selectTab3(false) when run.
 */
package com.nd.hilauncherdev.launcher.addboot;

final class ResetThirdTabRunnable implements Runnable {

	final TabClickListener tabListener;

	ResetThirdTabRunnable(TabClickListener tabListener) {
		this.tabListener = tabListener;
	}

	@Override
	public void run() {
		tabListener.mainView.selectTab3(false);
	}
}

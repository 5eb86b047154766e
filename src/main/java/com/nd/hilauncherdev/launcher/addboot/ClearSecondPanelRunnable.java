/*
 * Wraps a single call, selectTab2(false), on the stored main view; it holds no other state and
 * makes no checks.
 */
package com.nd.hilauncherdev.launcher.addboot;

/**
 * Posted form of selectTab2(false).
 */
final class ClearSecondPanelRunnable implements Runnable {

	final LauncherAddMainView mainView;

	ClearSecondPanelRunnable(LauncherAddMainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public void run() {
		mainView.selectTab2(false);
	}
}

/*
 * Wraps a single call, selectTab3(false), on the stored main view; it holds no other state and
 * makes no checks.
 */
package com.nd.hilauncherdev.launcher.addboot;

/**
 * Posted form of selectTab3(false).
 */
final class ClearThirdPanelRunnable implements Runnable {

	final LauncherAddMainView mainView;

	ClearThirdPanelRunnable(LauncherAddMainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public void run() {
		mainView.selectTab3(false);
	}
}

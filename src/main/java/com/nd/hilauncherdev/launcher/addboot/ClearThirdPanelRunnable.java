package com.nd.hilauncherdev.launcher.addboot;

/**
 * Posted form of clearThirdPanel(false).
 */
final class ClearThirdPanelRunnable implements Runnable {

	final LauncherAddMainView mainView;

	ClearThirdPanelRunnable(LauncherAddMainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public void run() {
		mainView.clearThirdPanel(false);
	}
}

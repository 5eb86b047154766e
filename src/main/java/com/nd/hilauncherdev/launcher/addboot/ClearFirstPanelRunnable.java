package com.nd.hilauncherdev.launcher.addboot;

/**
 * Posted form of selectTab1(false), for clearing off the current call stack.
 */
final class ClearFirstPanelRunnable implements Runnable {

	final LauncherAddMainView mainView;

	ClearFirstPanelRunnable(LauncherAddMainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public void run() {
		mainView.selectTab1(false);
	}
}

package com.nd.hilauncherdev.theme.localtheme;

/**
 * Reloads the theme list after a theme change.
 */
final class ChangeRefreshRunnable implements Runnable {

	final ThemeChangeReceiver receiver;

	ChangeRefreshRunnable(ThemeChangeReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		receiver.managerView.loadData();
	}
}

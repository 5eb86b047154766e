/*
 * Runnable that reloads the owner CommonSwitchView's switches, so a reload can be posted to run
 * later.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

/**
 * 
 * 描述：刷新Runnable
 */
final class RefreshRunnable implements Runnable {

	final CommonSwitchView owner;

	RefreshRunnable(CommonSwitchView mainWidget) {
		owner = mainWidget;
	}

	public final void run() {
		owner.reloadSwitches();
	}
}

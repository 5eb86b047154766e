package com.nd.hilauncherdev.wifi;

import java.util.TimerTask;

/**
 * Run by the screen's timer: asks for a new scan and has the list redrawn.
 */
final class WifiRefreshTask extends TimerTask {
	final WifiSetMainActivity activity;

	WifiRefreshTask(WifiSetMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.handler.sendEmptyMessage(0);
	}
}

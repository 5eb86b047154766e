package com.nd.hilauncherdev.widget.systemtoggler.view;

import android.view.View;

/**
 * Shows the page indicator once the switches of the top slider fill more than one page.
 */
final class PageOverflowTask implements Runnable {
	final SystemSwitchMainView mainView;

	PageOverflowTask(SystemSwitchMainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public final void run() {
		mainView.lightbar.setVisibility(View.VISIBLE);
	}
}

package com.nd.hilauncherdev.widget.systemtoggler.view;

/**
 * 
 * 描述：面板清除Runnable
 */
final class PageResetRunnable implements Runnable {

	final SystemSwitchMainView mainView;
	private final int pageIndex;

	PageResetRunnable(SystemSwitchMainView panel, int pageIndex) {
		mainView = panel;
		this.pageIndex = pageIndex;
	}

	public final void run() {
		// Resetting page 0 clears the second sliding view; any other index clears the first.
		if (pageIndex == 0) {
			mainView.secondSlidingView.clearAll();
			mainView.secondSlidingView.reLayout();
		} else {
			mainView.firstSlidingView.clearAll();
			mainView.firstSlidingView.reLayout();
		}
	}
}

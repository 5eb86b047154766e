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
		// Resetting category 0 rebuilds the bottom slider; any other category rebuilds the top one.
		if (pageIndex == 0) {
			mainView.bottomSlider.clearPages();
			mainView.bottomSlider.relayout();
		} else {
			mainView.topSlider.clearPages();
			mainView.topSlider.relayout();
		}
	}
}

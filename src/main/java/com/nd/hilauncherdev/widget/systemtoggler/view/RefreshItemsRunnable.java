/*
 * Refreshes each page index listed in the main view's pendingPages, in the list's iteration order.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

/**
 * 
 * 描述：刷新使滑动面板元素的Runnable
 */
final class RefreshItemsRunnable implements Runnable {

	final SystemSwitchMainView mainView;

	RefreshItemsRunnable(SystemSwitchMainView panel) {
		mainView = panel;
	}

	public final void run() {
		// pendingPages is read when the runnable runs, not when it is built.
		for (int i : mainView.pendingPages) {
			mainView.refreshPage(i);
		}
	}
}

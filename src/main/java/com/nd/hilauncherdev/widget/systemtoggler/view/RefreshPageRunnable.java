/*
 * Snaps the sliding view to the screen numbered by the current page's page count, passing 0 as the
 * second argument.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

/**
 * 
 * 描述：刷新页面的runnable
 */
final class RefreshPageRunnable implements Runnable {

	final SystemSwitchSlidingView slidingView;

	RefreshPageRunnable(SystemSwitchSlidingView view) {
		slidingView = view;
	}

	public final void run() {
		// The target is read from currentPage at run time, not when the runnable is posted.
		slidingView.snapToScreen(slidingView.currentPage.getPageCount(), 0);
	}
}

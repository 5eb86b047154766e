package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;

/**
 * After a folder task: closes the progress dialog and lays out the changed page source again.
 */
final class PageRefreshTask implements Runnable {
	final DrawerSlidingView slidingView;
	private final SlidingDataSource dataSource;
	private final int[] oldRange;

	PageRefreshTask(DrawerSlidingView view, SlidingDataSource dataSource, int[] oldRange) {
		this.slidingView = view;
		this.dataSource = dataSource;
		this.oldRange = oldRange;
	}

	@Override
	public final void run() {
		if (slidingView.progressDialog != null && slidingView.progressDialog.isShowing()) {
			slidingView.progressDialog.dismiss();
		}
		slidingView.onSectionChanged(dataSource, oldRange);
	}
}

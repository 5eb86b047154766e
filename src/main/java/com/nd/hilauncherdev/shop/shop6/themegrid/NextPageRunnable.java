package com.nd.hilauncherdev.shop.shop6.themegrid;

/**
 * Asks for the grid's next page once it has been scrolled to its end.
 */
final class NextPageRunnable implements Runnable {
	final GridScrollListener listener;

	NextPageRunnable(GridScrollListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.adapter.pageLoader.loadNextPage();
	}
}

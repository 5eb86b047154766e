package com.nd.hilauncherdev.shop.shop3.customview;

/**
 * The banner's auto-scroll task: one scroll step, then the next step after the interval.
 */
final class AutoScrollOwner implements Runnable {
	final BannerView view;

	AutoScrollOwner(BannerView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		new AutoScrollRunnable(this).run();
		view.resumeAutoScroll();
	}
}

/*
 * Performs one auto-scroll step of a BannerView reached through its owner: if auto-scroll is
 * enabled and no banner drag holds the list lock, the sliding view turns one page in the recorded
 * direction.
 */
package com.nd.hilauncherdev.shop.shop3.customview;

final class AutoScrollRunnable implements Runnable {

	final AutoScrollOwner owner;

	AutoScrollRunnable(AutoScrollOwner view) {
		owner = view;
	}

	@Override
	public final void run() {
		BannerView view = owner.view;
		
		if(view.autoScrollEnabled && !BannerListView.isInterceptLocked()) {
			if(view.scrollForward) {
				view.slidingView.scrollToNext();
			} else {
				view.slidingView.scrollToPrevious();
			}
		}
		
	}

}

/*
 * Runnable that snaps the banner's sliding view back to its first screen, index 0.
 */
package com.nd.hilauncherdev.shop.shop3.customview;

final class ScrollToFirstRunnable implements Runnable {
	final BannerView banner;
	
	ScrollToFirstRunnable(BannerView banner) {
		this.banner = banner;
	}
	
	@Override
	public void run() {
		banner.slidingView.snapToScreen(0);
	}
	
}

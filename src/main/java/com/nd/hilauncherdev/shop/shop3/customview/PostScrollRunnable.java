/*
 * Runnable that moves the parent's banner to its next screen each time it runs.
 */
package com.nd.hilauncherdev.shop.shop3.customview;

final class PostScrollRunnable implements Runnable {
	final AutoScrollRunnable parent;
	
	PostScrollRunnable(AutoScrollRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		parent.banner.autoToNextScreen();
	}
	
}

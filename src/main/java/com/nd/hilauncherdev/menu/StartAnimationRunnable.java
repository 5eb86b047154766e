/*
 * Starts the view's own stored animation on that view when run, so the start can be posted for
 * later.
 */
package com.nd.hilauncherdev.menu;

final class StartAnimationRunnable implements Runnable {
	
	final TopMenuImageView view;

	StartAnimationRunnable(TopMenuImageView view) {
		this.view = view;
	}
	
	@Override
	public final void run() {
		view.startAnimation(view.animation);
	}

}

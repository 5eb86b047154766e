/*
 * Cleans up after an exchange animation by posting an ExchangeRemoveRunnable to the exchange view
 * when the animation ends; start and repeat do nothing.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

import android.view.animation.Animation;

/**
 * 
 * 描述：交换动画Listener
 */
final class ExchangeAnimationListener implements Animation.AnimationListener {

	final ExchangeAnimationView exchangeView;

	ExchangeAnimationListener(ExchangeAnimationView view) {
		exchangeView = view;
	}

	public final void onAnimationEnd(Animation animation) {
		// Posting queues the cleanup on the view's message queue, so it runs after this callback
		// returns.
		exchangeView.post(new ExchangeRemoveRunnable(this));
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}

/*
 * Finishes an exchange animation by removing the temporary highlight view, showing the previous
 * view again, and clearing both references on the exchange view.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

import android.view.View;

/**
 * 
 * 描述：移除交换动画Runnable
 */
final class ExchangeRemoveRunnable implements Runnable {
	final ExchangeAnimationListener listener;

	ExchangeRemoveRunnable(ExchangeAnimationListener animationListener) {
		listener = animationListener;
	}

	public final void run() {
		listener.exchangeView.removeView(listener.exchangeView.previousHighlight);
		listener.exchangeView.previousHighlight = null;
		// previousView must still be set when this runs, or setVisibility throws a
		// NullPointerException.
		listener.exchangeView.previousView.setVisibility(View.VISIBLE);
		listener.exchangeView.previousView = null;
	}
}

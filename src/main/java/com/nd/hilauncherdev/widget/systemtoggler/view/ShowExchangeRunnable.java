/*
 * Reveals the exchange view's current view and then clears that reference.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

import android.view.View;

/**
 * 
 * 描述：展示交换动画
 * 
 */
final class ShowExchangeRunnable implements Runnable {

	final ExchangeAnimationView exchangeView;

	ShowExchangeRunnable(ExchangeAnimationView exchangeView) {
		this.exchangeView = exchangeView;
	}

	public final void run() {
		// A null currentView is skipped, so a second run after the reference is cleared does
		// nothing.
		if (exchangeView.currentView != null) {
			exchangeView.currentView.setVisibility(View.VISIBLE);
			exchangeView.currentView = null;
		}
	}
}

package com.nd.hilauncherdev.shop.widget;

/**
 * Told when the user asks a LoadingStateView's screen to load again.
 */
public interface LoadingStateListener {
	void onRetry();
}

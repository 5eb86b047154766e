package com.nd.hilauncherdev.shop.widget;

import android.view.View;

/**
 * The retry button of a LoadingStateView: hands the retry to its screen.
 */
final class RetryClickListener implements View.OnClickListener {
	final LoadingStateView view;

	RetryClickListener(LoadingStateView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.listener != null) {
			view.showState(LoadingState.Loading);
			view.listener.onRetry();
		}
	}
}

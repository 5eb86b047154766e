package com.nd.hilauncherdev.shop.widget;

import android.view.View;

/**
 * The close button of a LoadingStateView: hides it.
 */
final class CloseClickListener implements View.OnClickListener {
	final LoadingStateView view;

	CloseClickListener(LoadingStateView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.showState(LoadingState.None);
	}
}

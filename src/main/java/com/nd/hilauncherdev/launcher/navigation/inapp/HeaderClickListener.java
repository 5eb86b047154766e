package com.nd.hilauncherdev.launcher.navigation.inapp;

import android.view.View;

/**
 * A tap on the short header of a video card opens its details.
 */
final class HeaderClickListener implements View.OnClickListener {
	final SearchResultsVideoDetailsLayout layout;

	HeaderClickListener(SearchResultsVideoDetailsLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(View v) {
		layout.headerLayout.setVisibility(View.GONE);
		layout.detailsLayout.setVisibility(View.VISIBLE);
	}
}

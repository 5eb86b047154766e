/*
 * Clears the search box when tapped; the text watcher then sees empty text and hides the clear
 * button.
 */
package com.nd.hilauncherdev.shop.shop6.search;

import android.view.View;

final class ClassifySearchClearListener implements View.OnClickListener {

	final ThemeShopV6ClassifySearchActivity activity;

	ClassifySearchClearListener(ThemeShopV6ClassifySearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.searchInput.setText("");
	}	
}

/*
 * Hides the soft keyboard whenever the tab view reports a newly selected page, using the search
 * field's window token, so the keyboard does not stay open over another tab.
 */
package com.nd.hilauncherdev.shop.shop6.search;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.nd.hilauncherdev.framework.view.OnPageSelectedListener;

/**
 * Hides the soft keyboard when another search tab is shown.
 */
final class ClassifySearchPageChangeListener implements OnPageSelectedListener {
	final ThemeShopV6ClassifySearchTabView tabView;

	ClassifySearchPageChangeListener(ThemeShopV6ClassifySearchTabView tabView) {
		this.tabView = tabView;
	}

	@Override
	public void onPageSelected(int index) {
		// Without a search field there is no window token to pass, so nothing is hidden.
		if (tabView.searchInput != null) {
			InputMethodManager imm = (InputMethodManager) tabView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(tabView.searchInput.getWindowToken(), 0);
		}
	}
}

/*
 * Runs a search from the input box. The trimmed text becomes the activity's searchKey; if it is
 * non-empty, the key goes to the tab view and the current tab is selected again so it loads with
 * the key. An empty key shows an error toast instead. The soft keyboard is hidden in either case.
 */
package com.nd.hilauncherdev.shop.shop6.search;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.net.ThemeRequest;
import com.nd.hilauncherdev.shop.util.ShopNetworkUtil;

final class ClassifySearchButtonListener implements View.OnClickListener {

	final ThemeShopV6ClassifySearchActivity activity;

	ClassifySearchButtonListener(ThemeShopV6ClassifySearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.searchKey = activity.searchInput.getText()
				.toString().trim();
		if (!StringUtils.isEmpty((CharSequence) activity.searchKey)) {
			
			// The tab index is read before search and selectTab so the reload happens on the page
			// the user is already viewing.
			activity.tabIndex = activity.tabView.getCurrentPosition();

			activity.tabView.search(activity.searchKey);

			activity.tabView.selectTab(activity.tabIndex);
			
			ThemeRequest.setRequestType(ThemeRequest.requestTypeFourteen);
			
		} else {

			ShopNetworkUtil.showToast(activity,
					R.string.shop_v2_main_key_num_erro_info);

		}

		InputMethodManager im = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
	}

}

/*
 * Keeps the clear button in step with the search box. On each text change the button is hidden if
 * the text is empty and shown otherwise; the before and after callbacks do nothing.
 */
package com.nd.hilauncherdev.shop.shop6.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class ClassifySearchTextWatcher implements TextWatcher {

	final ThemeShopV6ClassifySearchActivity activity;

	ClassifySearchTextWatcher(ThemeShopV6ClassifySearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if (TextUtils.isEmpty(s)) {
			activity.clearButton.setVisibility(View.GONE);
		} else {
			activity.clearButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {
		
	}

}

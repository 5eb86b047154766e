/*
 * Keeps the owner's clear button in step with the search text: after each change an empty field
 * hides the button and any text shows it.
 */
package com.nd.hilauncherdev.shop.shop3.customview;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {

	final CustomSearchKeyEditView owner;

	SearchTextWatcher(CustomSearchKeyEditView view) {
		owner = view;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		if (s.length() == 0) {
			owner.hideClearButton();
		} else {
			owner.showClearButton();
		}
	}

	/**
	 * Required by TextWatcher; nothing happens before or during a change.
	 */
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

}

package com.nd.hilauncherdev.launcher.navigation;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard when the suggestions are touched; the touch goes on to the list.
 */
final class SuggestionTouchListener implements View.OnTouchListener {
	final SearchWebTab tab;

	SuggestionTouchListener(SearchWebTab tab) {
		this.tab = tab;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && tab.searchInput != null) {
			((InputMethodManager) tab.context.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(tab.searchInput.getWindowToken(), 0);
		}
		return false;
	}
}

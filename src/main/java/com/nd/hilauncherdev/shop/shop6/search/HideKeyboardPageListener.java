/*
 * Progress listener for the search tab view that dismisses the soft keyboard on each progress
 * event, using the tab view's search field as the window token source.
 */
package com.nd.hilauncherdev.shop.shop6.search;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.nd.hilauncherdev.framework.view.OnProgressListener;

final class HideKeyboardPageListener implements OnProgressListener {
    final ThemeShopV6ClassifySearchTabView tabView;

    HideKeyboardPageListener(ThemeShopV6ClassifySearchTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void onProgress(final int progress) {
        // The search field may be null; without this check getWindowToken would throw.
        if (this.tabView.searchEditText != null) {
            InputMethodManager imm = (InputMethodManager) tabView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flags 0 hides the keyboard even if it was opened explicitly.
            imm.hideSoftInputFromWindow(tabView.searchEditText.getWindowToken(), 0);
        }
    }
}

/*
 * Hides the soft keyboard once per scroll gesture on the results list. keyboardHidden is set on
 * the first touch-scroll or fling state and cleared only when the list returns to idle, so the
 * hide call is not repeated while scrolling goes on.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

final class SearchScrollListener implements AbsListView.OnScrollListener {

    final SearchView searchView;

    private boolean keyboardHidden;

    SearchScrollListener(SearchView searchview) {
        searchView = searchview;
        keyboardHidden = false;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
        if ((i == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || i == AbsListView.OnScrollListener.SCROLL_STATE_FLING) && !keyboardHidden) {
            keyboardHidden = true;
            InputMethodManager imm = (InputMethodManager) searchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchView.searchInput.getWindowToken(), 0);
        } else if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            keyboardHidden = false;
        }
    }
}

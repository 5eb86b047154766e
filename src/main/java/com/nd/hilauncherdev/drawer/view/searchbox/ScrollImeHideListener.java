/*
 * Hides the soft keyboard when the user begins scrolling the owner's result list.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

final class ScrollImeHideListener implements AbsListView.OnScrollListener {
    final SearchView owner;
    /**
     * This flag is set when a touch scroll or fling first starts, so later state changes in the
     * same gesture do not hide the keyboard again.
     */
    private boolean scrolling;

    ScrollImeHideListener(SearchView searchView) {
        this.owner = searchView;
        this.scrolling = false;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // hide the soft keyboard once when the list starts scrolling or flinging
        if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) && !this.scrolling) {
            this.scrolling = true;
            ((InputMethodManager) this.owner.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.owner.searchInput.getWindowToken(), 0);
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Returning to idle ends the gesture and allows the keyboard to be hidden on the next
            // scroll.
            this.scrolling = false;
        }
    }
}

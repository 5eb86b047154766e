/*
 * Animation listener that, when the animation ends, makes the search input focusable, focuses it,
 * and asks the input method manager to show the soft keyboard; start and repeat events are
 * ignored.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.Context;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

final class SearchFocusListener implements Animation.AnimationListener {

    final SearchView searchView;

    SearchFocusListener(SearchView searchview) {
        searchView = searchview;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Focusable has to be set before requestFocus, because a view that is not focusable
        // refuses the focus request.
        searchView.searchInput.setFocusable(true);
        searchView.searchInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) searchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchView.searchInput, 0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}

/*
 * Click listener that forwards every click to the search view's cancelSearch, whichever view was
 * clicked.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

final class SearchCancelListener implements android.view.View.OnClickListener {

    final SearchView searchView;

    SearchCancelListener(SearchView searchview) {
        searchView = searchview;
    }

    @Override
    public void onClick(View v) {
        searchView.cancelSearch();
    }
}

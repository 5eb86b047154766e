package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

/**
 * The search box's clear button: empties the input, and the search goes back to its start page.
 */
final class ClearInputClickListener implements View.OnClickListener {
    final SearchView owner;

    ClearInputClickListener(SearchView searchView) {
        this.owner = searchView;
    }

    @Override
    public final void onClick(View view) {
        this.owner.showSearch();
    }
}

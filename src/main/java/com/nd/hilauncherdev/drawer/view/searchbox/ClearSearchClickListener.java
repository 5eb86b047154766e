/*
 * Clears the search box's visible results when its clear control is tapped. It first calls the
 * owner's result provider with the "searchbox" key, then empties the result adapter, then asks the
 * owner to redraw its results.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener {
    final SearchView owner;

    ClearSearchClickListener(SearchView searchView) {
        this.owner = searchView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.searchResultProvider.hasHistory("searchbox");
        this.owner.resultAdapter.clear();
        this.owner.refreshResults();
    }
}

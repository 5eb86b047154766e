/*
 * On click, clears the query history stored under the searchbox tag, empties the view's history
 * store, and then resets the search view.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

final class SearchResetListener implements android.view.View.OnClickListener {

    final SearchView searchView;

    SearchResetListener(SearchView searchview) {
        searchView = searchview;
    }

    @Override
    public void onClick(View v) {
        // 清空查询历史
        searchView.queryHandler.clearHistory("searchbox");
        searchView.historyStore.clear();
        searchView.resetSearch();
    }
}

/*
 * Runs one app search for a tab. searchApps normalizes and lowercases the query, then merges
 * matches from the app list given at construction. showResults then pushes them into the tab's
 * result list and adapter. Both steps first compare tabId with the counter kept under the
 * SearchAppTab key, and do nothing when tabId is lower.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultListView;

import java.util.ArrayList;
import java.util.List;

final class SearchAppTask extends BaseSearchTask {
    final SearchAppTab tab2;
    private List apps;
    
    public SearchAppTask(SearchAppTab tab, String s, long l, List list) {
        super(tab, s, l);
        tab2 = tab;
        apps = list;
    }
      
    @Override
    protected final ArrayList searchApps() {
        String s = com.nd.hilauncherdev.kitset.util.StringUtils.normalizeQuery(query).toLowerCase();
        // A null return here means the search was skipped, not that nothing matched.
        if(tabId < com.nd.hilauncherdev.drawer.view.searchbox.suggest.CallCounter.getCount("com.nd.hilauncherdev.launcher.navigation.SearchAppTab"))
            return null;
        else
            return tab2.searchResultsManager.mergeSearchResults(s, apps);
    }

    
    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final void showResults(ArrayList results) {
       if(tabId < com.nd.hilauncherdev.drawer.view.searchbox.suggest.CallCounter.getCount("com.nd.hilauncherdev.launcher.navigation.SearchAppTab"))
            return;

        if (results != null && results.size() != 0) {
            ((SearchAppTab) tab2).getContext().getString(
                    R.string.hint_found_result_count, query, Integer
                            .valueOf(results.size()));
            SearchResultListView _lst = tab2.resultList;
            SearchResultListView.clearAll();
            tab2.resultList.showList();
            tab2.resultAdapter.setItems(results);
        } else {
            // Null and empty results both land here, clearing the adapter and the list view.
            tab2.resultAdapter.clearItems();
            SearchResultListView _lst = tab2.resultList;
            ((SearchAppTab) tab2).getContext().getString(R.string.hint_err_no_result);
            SearchResultListView.clearAll();
        }
    }


}

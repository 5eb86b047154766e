/*
 * Runs a background app search for the search tab and drops results that are out of date. The tab
 * id given at construction is compared with the call count kept for SearchAppTab. Only while the
 * id is at least that count does the background step search the tab's results manager with the
 * normalised, lower-cased query. Only then does the post step show the list, add any found apps
 * and start a follow-up SearchAppTask with the same query, id and results.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.os.AsyncTask;

import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultListView;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.CallCounter;
import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.util.ArrayList;

class SearchAppTask2 extends AsyncTask {

    final SearchAppTab tab;
    protected String query;
    protected long tabId;

    public SearchAppTask2(SearchAppTab searchAppTab, String query, long tabId) {
        tab = searchAppTab;
        this.query = query;
        this.tabId = tabId;
    }

    @Override
    protected void onPreExecute() {
        this.tab.resultList.showList();
        this.tab.resultList.hideList();
        this.tab.getContext().getString(R.string.local_apps_related);
        SearchResultListView.clearAll();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return searchApps();
    }

    protected ArrayList searchApps() {
        ArrayList appList = null;
        // When the count has risen above tabId, the search is skipped and null is returned.
        // Example: tabId 3 with count 4 skips; count 3 searches.
        if (this.tabId >= CallCounter
                .getCount("com.nd.hilauncherdev.launcher.navigation.SearchAppTab")) {
            String lowerCase = StringUtils.normalize(this.query)
                    .toLowerCase();
            appList = this.tab.searchResultsManager
                    .searchApps(lowerCase);
        }
        return appList;
    }

    @Override
    protected void onPostExecute(Object result) {
        showResults((ArrayList) result);
    }

    protected void showResults(ArrayList appList) {
        // The count is read again because it may have changed during the background step; an
        // out-of-date task shows nothing and starts no follow-up.
        if (tabId >= CallCounter
                .getCount("com.nd.hilauncherdev.launcher.navigation.SearchAppTab")) {
            tab.resultList.showList();
            if (appList != null && appList.size() > 0) {
                tab.getContext().getString(R.string.local_apps_verbose, new Object[] {query, Integer.valueOf(appList.size())});
                SearchResultListView.clearAll();
                tab.resultAdapter.addItems(appList);
            }
            // Runs even when appList is null or empty, passing whatever was found to the next
            // stage.
            new SearchAppTask(tab, query, tabId, appList).execute(new String[0]);
        }
    }
}

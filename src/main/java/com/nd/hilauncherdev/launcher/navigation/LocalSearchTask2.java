/*
 * Runs a local search in two steps on a background thread. A step 0 task clears and shows the
 * list, searches, replaces the rows with its results, and then starts a step 2 task. Step 2
 * appends its results followed by an item built from the query. Each task carries a stamp for its
 * step from CallCounter and uses its results only while that stamp is not behind the counter's
 * current count. A newer search therefore makes an older one drop its work.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.graphics.Color;
import android.os.AsyncTask;

import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultListView;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.CallCounter;

import java.util.ArrayList;

final class LocalSearchTask2 extends AsyncTask {
   
    /**
     * The tab supplies the result adapter, the search adapter, the list view and the context.
     */
    final SearchLocalTab tab;
    private String query;
    private int step;
    private long startTime;
    
    public LocalSearchTask2(SearchLocalTab tab, String query, int step, long startTime) {
        this.tab = tab;
        this.query = query;
        this.step = step;
        this.startTime = startTime;
        // the parsed color is not handed on to the list view
        Color.parseColor("#303031");
        SearchResultListView.releaseAll();
    }
    
    @Override
    protected void onPreExecute() {
        // Only the first step resets the list, so step 2 appends to what step 0 produced.
        if (this.step == 0) {
            tab.resultAdapter.clearItems();
            // the looked-up text is not handed on to the list view
            tab.getContext().getString(R.string.drawer_search_local_running_search);
            SearchResultListView.showResult();
            tab.resultListView.showList();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The stamp is checked before searching so superseded tasks skip the work. It is checked
        // again after the search because a newer search may start meanwhile.
        long latest = CallCounter.getCount("com.nd.hilauncherdev.launcher.navigation.SearchLocalTab" + step);
        if (startTime >= latest) {
            ArrayList results = tab.searchAdapter.search(query, step, 1);
            return results;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        ArrayList results = (ArrayList) result;
        long latest = CallCounter.getCount("com.nd.hilauncherdev.launcher.navigation.SearchLocalTab" + step);
        if (startTime >= latest) {
            if (step == 0) {
                // Clearing silently and then adding causes a single notification. If step 0 found
                // nothing, addItems does not notify, but the list was already invalidated in
                // onPreExecute.
                tab.resultAdapter.clearItemsSilently();
                tab.resultAdapter.addItems(results);
                // submit next search
                new LocalSearchTask2(tab, query, 2, CallCounter.increment(
                        "com.nd.hilauncherdev.launcher.navigation.SearchLocalTab2")).execute();
            } else if (step == 2) {
                // The query-based item is always added last, including when step 2 finds nothing.
                if (results == null || results.size() == 0) {
                    tab.resultAdapter.addItem(tab.searchAdapter.createEmptyItem(query));
                } else {
                    // The item is added to the list returned by the search before that list is
                    // passed on.
                    results.add(tab.searchAdapter.createEmptyItem(query));
                    tab.resultAdapter.addItems(results);
                }
                // One row is always the query-based item, so a count above 1 means real results
                // exist. For example, 4 rows give 3 results.
                if (tab.resultAdapter.getCount() > 1) {
                    tab.getContext().getString(R.string.drawer_search_local_result, query, (tab.resultAdapter.getCount() - 1));
                    SearchResultListView.showResult();
                } else {
                    tab.getContext().getString(R.string.drawer_search_local_no_result);
                    SearchResultListView.showResult();
                }
            }
        }
    }
}

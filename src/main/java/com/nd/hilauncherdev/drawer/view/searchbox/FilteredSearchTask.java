/*
 * Search task that filters an already-loaded result list by the query instead of running a new
 * search. loadResults normalizes and lowercases the query and filters only while this task's query
 * version is not older than the call counter for its type. publishResults repeats that check, then
 * shows the results container, hides the empty view and hands the adapter a list that ends in a
 * "more" entry.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.hilauncherdev.drawer.view.searchbox.suggest.CallCounter;
import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Filtered search task
 *
 *
 */
final class FilteredSearchTask extends SearchTask {
    
    private List results;
    final SearchView searchView2;

    public FilteredSearchTask(SearchView searchview, String query, long queryVersion, int type, List list) {
        super(searchview, query, queryVersion, type);
        searchView2 = searchview;
        results = list;
    }

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final ArrayList loadResults() {
        ArrayList arraylist = null;
        String s = StringUtils.normalize(query).toLowerCase();
        // A newer query of the same type raises the counter, so this task returns null and its
        // publish step does nothing.
        if (queryVersion >= CallCounter.getCount(Integer.valueOf(type)))
            arraylist = searchView2.dataProvider.filter(s, results);
        return arraylist;
    }

    @Override
    protected final void publishResults(ArrayList arraylist) {
        if (queryVersion >= CallCounter.getCount(type))
        {
            listView.showList();
            searchView2.resultsContainer.setVisibility(0);
            searchView2.emptyView.setVisibility(8);
            String s;
            ArrayList arraylist1;
            // Example: three matches give a four-item list with the more item last. A null or
            // empty result gives a list holding only the more item.
            if (arraylist != null && arraylist.size() != 0) {
                s = searchView2.context.getString(R.string.result_search_summary, query, Integer.valueOf(arraylist.size()));
                arraylist1 = arraylist;
                 listView.showList();
            } else {
                s = searchView2.context.getString(R.string.apps_shortcuts_title);
                arraylist1 = new ArrayList(1);
            }
            arraylist1.add(searchView2.dataProvider.createMoreItem(query));
            adapter.setItems(arraylist1);
        }
    }
}

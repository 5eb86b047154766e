/*
 * Background search for one keyword in one mode. The constructor picks the list view and adapter
 * for the mode. onPreExecute calls SearchResultListView.clearAll and shows the target list,
 * doInBackground asks the provider, and onPostExecute hands the result to onResults. Both the
 * background and main-thread stages first compare the task's request time with CallCounter's count
 * for its mode and drop stale work. Mode 0 fills the fallback list directly, while mode 3 shows
 * local results and, when online, starts a NetworkSearchTask that merges network results with
 * them.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.os.AsyncTask;
import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.suggest.CallCounter;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;

import java.util.ArrayList;

class SearchTask extends AsyncTask {
    protected long requestTime;
    protected int mode;
    protected SearchResultListView resultList;
    protected SearchResultAdapter adapter;
    protected String keyword;
    final SearchView searchView;

    @Override
    protected Object doInBackground(Object... params) {
        return search();
    }

    @Override
    protected void onPostExecute(Object args) {
        onResults((ArrayList) args);
    }

    public SearchTask(SearchView searchView, String keyword,
            long requestTime, int mode) {
        super();
        this.searchView = searchView;
        this.keyword = keyword;
        this.requestTime = requestTime;
        this.mode = mode;
        // Modes 1 and 3 share the suggestion list and adapter; other modes set neither.
        switch (mode) {
            case 0:
                this.resultList = searchView.fallbackListView;
                this.adapter = searchView.fallbackAdapter;
                break;
            case 1:
                this.resultList = searchView.suggestionListView;
                this.adapter = searchView.suggestionAdapter;
                break;
            case 3:
                this.resultList = searchView.suggestionListView;
                this.adapter = searchView.suggestionAdapter;
                break;
        }
    }

    @Override
    protected void onPreExecute() {
        String msg = this.searchView.getContext().getString(
                R.string.search_searching);
        SearchResultListView.clearAll();
        this.resultList.showList();
    }

    protected ArrayList search() {
        // When the count for the mode exceeds this task's request time, for example time 5 and
        // count 6, null is returned without searching. Equal values still search.
        return this.requestTime < CallCounter.getCount(Integer
                .valueOf(this.mode)) ? null : this.searchView.searchResultProvider
                .search(this.keyword, this.mode, 0);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    protected void onResults(ArrayList list) {
        // The same check is repeated on the main thread because the count may have changed while
        // the search ran.
        if (this.requestTime >= CallCounter.getCount(this.mode)) {
            String msg = this.searchView.context
                    .getString(R.string.search_matches_none);
            if (this.mode == 0) {
                if (list != null && list.size() > 0)
                {
                    msg = this.searchView.context.getString(
                            R.string.search_matches_showing,
                            this.keyword, Integer.valueOf(list.size()));
                } else {
                    // Zero or null results start a fresh list so the extra items below can still
                    // be appended.
                    list = new ArrayList(2);
                }
                // With pendingShow set, a retry item comes before the closing empty item, so three
                // matches give five rows.
                if (this.searchView.pendingShow) {
                    list.add(this.searchView.searchResultProvider
                            .createRetryItem(this.keyword));
                }
                list.add(this.searchView.searchResultProvider
                        .createEmptyItem(this.keyword));
                SearchResultListView.clearAll();
                this.adapter.setResults(list);
                StatisticsUtil.recordEvent(this.searchView.getContext(),
                        14011005, "1");
            } else if (this.mode == 3) {
                int count = list == null ? 0 : list.size();
                if (count > 0) {
                    msg = this.searchView.context.getString(
                            R.string.search_matches_showing,
                            this.keyword, Integer.valueOf(list.size()));
                    SearchResultListView.clearAll();
                    this.searchView.mainPanel.setVisibility(View.VISIBLE);
                    this.searchView.popupContainer.setVisibility(View.GONE);
                }
                // When online, the local list is passed to NetworkSearchTask as its extra items
                // for the provider's merge. The adapter shows the local list until that task
                // finishes.
                if (DeviceUtils.isNetworkConnected(this.searchView.context)) {
                    if (this.searchView.headerView.getVisibility() == View.VISIBLE) {
                        this.searchView.headerView.setVisibility(View.GONE);
                        this.resultList.setVisibility(View.VISIBLE);
                    }
                    new NetworkSearchTask(this.searchView, this.keyword,
                            this.requestTime, this.mode, list)
                            .execute(new String[0]);
                } else {
                    // Offline with no matches, the header view replaces the list. Offline with
                    // matches, a tip item is appended to the list.
                    if (count == 0) {
                        this.resultList.setVisibility(View.GONE);
                        this.searchView.headerView.setVisibility(View.VISIBLE);
                    } else {
                        this.resultList.setVisibility(View.VISIBLE);
                        this.searchView.headerView.setVisibility(View.GONE);
                        list.add(this.searchView.searchResultProvider
                                .createTipItem(this.keyword));
                    }
                }
                // A null list is replaced here, so setResults never receives null in mode 3.
                ArrayList results = list != null ? list : new ArrayList(2);
                this.adapter.setResults(results);
                StatisticsUtil.recordEvent(this.searchView.getContext(),
                        14011005, "2");
            }
        }
    }
}

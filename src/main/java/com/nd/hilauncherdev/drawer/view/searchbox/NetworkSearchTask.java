/*
 * Second search stage, started by SearchTask in mode 3 when a network is connected. Off the main
 * thread it normalizes and lowercases the keyword, then asks the provider to merge results with
 * the local items it was given. On the main thread it shows the main panel and fills the adapter.
 * Both steps are skipped once CallCounter's count for the mode exceeds this task's request time.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.suggest.CallCounter;
import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

final class NetworkSearchTask extends SearchTask {
    private List extraItems;
    final SearchView searchView2;

    public NetworkSearchTask(SearchView searchView, String keyword,
            long requestTime, int mode, List extraItems) {
        super(searchView, keyword, requestTime, mode);
        searchView2 = searchView;
        this.extraItems = extraItems;
    }

    /**
     * Overrides the base behaviour, so the list already shown by the first stage is not cleared
     * before the merge.
     */
    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final ArrayList search() {
        String query = StringUtils.normalize(this.keyword).toLowerCase();
        if (this.requestTime >= CallCounter.getCount(Integer
                .valueOf(this.mode))) {
            return searchView2.searchResultProvider.mergeSearchResults(query, extraItems);
        }
        return null;
    }

    @Override
    protected final void onResults(ArrayList list) {
        if (this.requestTime >= CallCounter.getCount(this.mode)) {
            this.resultList.showList();
            searchView2.mainPanel.setVisibility(View.VISIBLE);
            searchView2.popupContainer.setVisibility(View.GONE);
            String text;
            // A null or empty result becomes a new list so the trailing empty item can still be
            // appended. For example, zero matches yields a one-element list.
            if (list == null || list.size() == 0) {
                text = searchView2.context
                        .getString(R.string.search_matches_none);
                list = new ArrayList(1);
            } else {
                text = searchView2.context.getString(
                        R.string.search_matches_showing, this.keyword,
                        Integer.valueOf(list.size()));
                SearchResultListView.clearAll();
                this.resultList.showList();
            }
            list.add(searchView2.searchResultProvider.createEmptyItem(
                    this.keyword));
            adapter.setResults(list);
        }
    }
}

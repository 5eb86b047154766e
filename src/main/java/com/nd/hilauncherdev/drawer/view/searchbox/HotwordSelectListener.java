/*
 * Reacts to a hot word picked from the hot word box, but only while the search view is searching
 * and its shortcuts view and input both exist. It swaps the shortcuts panel for the results panel,
 * hides the hot words view, writes the word's title into the input, and then submits a statistics
 * action and an event report.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.launcher.navigation.hotwordbox.HotWordSelectListener;
import com.nd.hilauncherdev.net.EventStat;

final class HotwordSelectListener implements HotWordSelectListener {

    final SearchView searchView;

    HotwordSelectListener(SearchView searchview) {
        searchView = searchview;
    }

    @Override
    public void onWordSelected(SearchItem item) {
        // in searching and change the input word
        if (searchView.isSearching()) {
            if (searchView.shortcutsView != null && searchView.searchInput != null) {

                // ensureViews runs first whenever suggestionsView is null, before resultsView is
                // used on the lines below.
                if (searchView.suggestionsView == null)
                    searchView.ensureViews();

                searchView.shortcutsView.setVisibility(View.GONE);
                searchView.resultsView.setVisibility(View.VISIBLE);

                // hide search hot words view
                if (searchView.hotwordsView != null) {
                    searchView.hotwordsView.setVisibility(View.GONE);
                }

                // Only the title goes into the input; no query is issued directly here.
                searchView.searchInput.setText(item.itemTitle);

                // 统计点击推荐悬浮词
                StatisticsUtil.submitAction(searchView.getContext(), 14011004, "1");
                // 上报行为数据(搜索，点击悬浮搜索词)
                EventStat.reportEvent(searchView.getContext(), "");
            }
        }
    }
}

/*
 * Reacts to each edit in the search box. On first use it builds the result manager from the
 * drawer's data source. For tab 0 it either clears the results on empty text or stores the trimmed
 * query and starts a phase 0 SearchQueryTask with a new stamp; for tab 1 it only stores or clears
 * the query. Search button visibility is refreshed on every change.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultManager;

import java.util.ArrayList;

/**
 * 文本 监听
 */
final class SearchTextWatcher implements TextWatcher {

    final SearchLayout layout;

    SearchTextWatcher(SearchLayout layout) {
        this.layout = layout;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The manager is rebuilt only while the result list is null or empty, so the first edit
        // pays for loading the drawer's data.
        if (layout.resultList == null || layout.resultList.size() == 0) {
            layout.resultList = new ArrayList<>();
            layout.drawerView.initSearchData();
            layout.resultList.add(layout.drawerView.getSearchDataSource());
            layout.dataManager = new SearchResultManager(layout.context, layout.resultList);
        }

        // Whitespace-only text trims to an empty string and is treated like an empty box.
        String query = TextUtils.isEmpty(s) ? null : s.toString().trim();
        int currentTab = layout.viewPager.getCurrentIndex();

        if (TextUtils.isEmpty(query)) {
            // 通过字符输入或删除，去除查询结果
            if (currentTab == 0) {
                layout.queryText = "";
                layout.setEmptyResult(true);
                layout.searchInput.setHint(layout.context.getString(R.string.search_input_prompt_text));

            } else if (currentTab == 1) {
                layout.lastQuery = "";
                layout.searchInput.setHint(layout.context.getString(R.string.search_last_empty_query_text));
            }

        } else {
            // 重新查询
            if (currentTab == 0) {
                layout.queryText = query;
                layout.setEmptyResult(false);
                // Each new query draws the next mode 0 stamp, which turns any earlier running task
                // stale.
                new SearchQueryTask(layout, query, 0, layout.nextCallCount(0))
                        .execute(new String[0]);

            } else if (currentTab == 1) {
                layout.lastQuery = query;

            }
        }

        // 更新搜索按钮的显示状态
        layout.showHideSearchButton();
    }

    public final void afterTextChanged(Editable s) {
    }

}

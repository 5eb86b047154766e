/*
 * Runs the search overlay's query in two phases off the main thread and fills the result list.
 * Phase 0 clears the adapter, hides the list and disables the search button, then replaces the
 * items with its results and starts phase 2 with a fresh stamp from the layout's mode 2 counter.
 * Phase 2 appends its results plus an empty item for the query and re-enables the search button.
 * Each phase compares its stamp with the layout's counter for its mode, so only the newest query
 * updates the list.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.graphics.Color;
import android.os.AsyncTask;

import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultListView;

import java.util.ArrayList;

final class SearchQueryTask extends AsyncTask {

    final SearchLayout layout;

    private int mode;

    private String query;

    private long timestamp;

    private SearchResultAdapter adapter;

    private SearchResultListView listView;

    /**
     * The list view and its adapter are resolved in the constructor; the adapter must be a
     * SearchResultAdapter.
     */
    public SearchQueryTask(SearchLayout layout, String query, int mode, long timestamp) {
        this.layout = layout;
        this.query = query;
        this.mode = mode;
        this.timestamp = timestamp;
        // 根据查询类型取得相应ListView
        if (mode == 0 || mode == 2) {
            this.listView = layout.resultListView;
        }
        adapter = (SearchResultAdapter) listView.getAdapter();

        Color.parseColor("#303031");
        SearchResultListView.setEmptyInfoColor();
    }

    protected final void onPreExecute() {
        if (mode == 0) {
            // 第一次查询时
            adapter.clear();
            layout.context.getString(R.string.search_result_query_local_running);
            SearchResultListView.setEmptyInfo();
            // 隐藏列表
            listView.hideList();
            layout.searchButton.setClickable(false);
        }
    }

    protected final Object doInBackground(Object... arg0) {
        // 只有是当前最后一次查询，才执行
        if (timestamp >= layout.getCallCounterCount(mode)) {
            return layout.dataManager.search(query, mode, 1);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    protected final void onPostExecute(Object result) {
        ArrayList resultItems = (ArrayList) result;

        // 在并发情况下，只有当前最后一次查询会被执行设置
        if (timestamp >= layout.getCallCounterCount(mode)) {
            if (mode == 0) {
                // 增加并显示
                adapter.clearWithoutNotify();
                // The clear just above does not notify, so the list redraws once here with the new
                // items; addItems skips null or empty results and leaves the list empty.
                adapter.addItems(resultItems);
                // 完成后继续第二阶段查询
                new SearchQueryTask(layout, query, 2, layout.nextCallCount(2)).execute(
                        new String[0]);
            } else if (mode == 2) {
                // 增加并显示
                if (resultItems == null || resultItems.size() == 0) {
                    // 全部为空列表的状态
                    adapter.addItem(layout.dataManager.createEmptyItem(query));
                } else {
                    // 非全部为空列表的状态
                    resultItems.add(layout.dataManager.createEmptyItem(query));
                    // In either branch the empty item for the query ends up last in the list.
                    adapter.addItems(resultItems);
                }

                // The count includes that empty item, so more than 1 means at least one real
                // match; for example, 3 items means 2 matches.
                if (adapter.getCount() > 1) {
                    layout.context.getString(R.string.search_result_query_web_heading,
                            query, adapter.getCount() - 1);
                    SearchResultListView.setEmptyInfo();

                } else {
                    layout.context.getString(R.string.search_result_query_web_error);
                    SearchResultListView.setEmptyInfo();
                }
                // The button disabled in phase 0 is re-enabled only here, when a phase 2 task with
                // a current stamp completes.
                layout.searchButton.setClickable(true);

            }
        }
    }
}

/*
 * Click handler that locates a search result's item. It resolves the item's position info through
 * the data manager and caches it if missing, hands it to the search box helper, notifies the
 * launcher when one is attached, and submits the source text as a search record.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.view.searchbox.model.ComponentTarget;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRequest;

final class ResultAddClickListener implements View.OnClickListener {

    final SearchResultAdapter adapter;

    private final SearchResult item;

    ResultAddClickListener(SearchResultAdapter adapter, SearchResult item) {
        this.adapter = adapter;
        this.item = item;
    }

    public final void onClick(View v) {
        // Position info is looked up once and stored on the result, so later clicks skip the
        // lookup.
        if (item.getPositionInfo() == null) {
            ComponentTarget info = adapter.layout.dataManager.findItemEntry(item);
            if (info == null) {
                // 没有找到相应数据
                String errorInfo = adapter.layout.context.getResources().getString(R.string.search_select_both_error_desc);
                Toast.makeText(adapter.layout.context, errorInfo, Toast.LENGTH_SHORT).show();
                // When no entry matches, a short toast is shown and nothing is located or
                // recorded.
                return;
            }
            item.setPositionInfo(info);
        }
        adapter.layout.searchBoxHelper.onSearchResult(item.getPositionInfo());
        if (adapter.layout.launcher != null) {
            adapter.layout.launcher.onItemLocated();
        }

        // 提交搜索记录
        SearchRequest.submit(adapter.layout.context, item
                .getSourceText(), 1, 1);
    }

}

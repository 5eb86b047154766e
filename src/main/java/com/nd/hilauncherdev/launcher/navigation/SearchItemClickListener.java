/*
 * Handles taps in the search overlay list by acting on the tapped result according to its
 * priority. Several priorities start the result's intent, priority 4 opens a web search URL, and
 * priorities 7 and 8 locate the item in the launcher. After any priority, including unlisted ones,
 * the result's source text is submitted as a search record.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.model.ComponentTarget;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRequest;

/**
 * 搜索浮层列表点击监听器
 */
final class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final SearchLayout layout;

    SearchItemClickListener(SearchLayout layout) {
        this.layout = layout;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchResultViewHolder holder = (SearchResultViewHolder) view.getTag();
        SearchResult item = (SearchResult) holder.item;
        String query = item.getSourceText();

        switch (item.priority) {
            case 1:
            case 2:
                launchIntent(item.getIntent());
                break;
            case 3:
            case 10:
                launchIntent(item.getIntent());
                break;
            // The second argument to openSearchUrl is 0 when ContextHolder reports a network and 2
            // otherwise.
            case 4:
                // 网络搜索
                if (ContextHolder.isNetworkAvailable())
                    layout.dataManager.openSearchUrl(item.getSourceText(), 0);
                else
                    layout.dataManager.openSearchUrl(item.getSourceText(), 2);
                break;
            case 7:
            case 8:
                // 定位到选中的位置
                ComponentTarget info = item.getPositionInfo();
                layout.searchBoxHelper.onSearchResult(info);
                // The launcher is told an item was located only when one is attached to the
                // layout.
                if (layout.launcher != null) {
                    layout.launcher.onItemLocated();
                }
                break;
            case 12:
                launchIntent(item.getIntent());
                break;
        }

        // 提交搜索记录
        SearchRequest.submit(layout.context, query, 1, 1);
    }

    /**
     * 运行Intent
     *
     * @param intent
     */
    private void launchIntent(Intent intent) {
        // Any exception from startActivity, such as no activity matching the intent, is printed
        // and swallowed, so the tap still records the search.
        try {
            layout.context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}

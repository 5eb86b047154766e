/*
 * Handles the action button of an app-type result. It resolves the item's launch target and stores
 * it on the item. If no target is found it shows a toast and stops. Otherwise it schedules
 * ItemDismissRunnable, saves the item to history, calls showSearch, records a statistic and
 * submits the item's source text as a search request.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.view.searchbox.model.ComponentTarget;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRequest;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class ItemActionListener implements View.OnClickListener {
    private final SearchResult item;
    final SearchResultAdapter adapter;

    ItemActionListener(SearchResultAdapter adapter, SearchResult item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The target is looked up only while none is stored, so later clicks reuse the one saved
        // on the item.
        if (this.item.getPositionInfo() == null) {
            ComponentTarget target =
                    this.adapter.searchView.searchResultProvider.findItemEntry(this.item);
            if (target == null) {
                String message = this.adapter.searchView.context.getResources()
                        .getString(R.string.apk_not_installed_text);
                Toast.makeText(this.adapter.searchView.context, message,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            this.item.setPositionInfo(target);
        }
        // The runnable fires at least 100 ms later, after this method returns, so history,
        // statistics and the request below all run before the search source receives the target.
        new Handler().postDelayed(new ItemDismissRunnable(this, this.item), 100L);

        // 添加点击统计
        this.adapter.searchView.searchResultProvider.saveHistory(this.item,
                "searchbox");
        this.adapter.searchView.showSearch();
        StatisticsUtil.recordEvent(
                this.adapter.searchView.getContext(),
                14011006, "1");

        SearchRequest.submit(this.adapter.searchView.context,
                this.item.getSourceText(), 1, 1);
    }
}

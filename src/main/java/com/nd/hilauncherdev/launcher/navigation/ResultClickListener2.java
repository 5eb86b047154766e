/*
 * Handles a tap on a local search result row. It resolves the result's launch target if that is
 * not yet known, records the result in search history and submits a search request. It then
 * returns the result's component name and priority to the calling activity and finishes it.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.view.searchbox.model.ComponentTarget;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRequest;

/**
 * 搜索结果条目点击事件
 */
final class ResultClickListener2 implements View.OnClickListener {
    private final SearchResult item;
    final SearchResultAdapter2 owner;

    ResultClickListener2(SearchResultAdapter2 owner, SearchResult item) {
        this.owner = owner;
        this.item = item;
    }

    public final void onClick(View view) {
        if(this.item.getPositionInfo() == null) {
            // If no target is found, a toast is shown and the activity stays open.
            ComponentTarget target = this.owner.searchBox.findItemEntry(this.item);
            if(target == null) {
                String message = this.owner.context.getResources().getString(R.string.unsupported_by_search);
                Toast.makeText(this.owner.context, message, Toast.LENGTH_SHORT).show();
                return;
            }

            // Stores the target on the item, so later taps skip the lookup.
            this.item.setPositionInfo(target);
        }

        this.owner.searchBox.saveHistory(this.item, "zero_scr_local");
        SearchRequest.submit(this.owner.context, this.item.getSourceText(), 1, 1);
        // The activity's own launch intent is reused as the result data, carrying "ComponentName"
        // and "itemType" back to the caller.
        final Intent intent = owner.activity.getIntent();
        intent.putExtra("ComponentName", this.item.getIntent().getComponent().flattenToString());
        intent.putExtra("itemType", item.priority);
        owner.activity.setResult(Activity.RESULT_OK, intent);
        owner.activity.finish();
    }
}

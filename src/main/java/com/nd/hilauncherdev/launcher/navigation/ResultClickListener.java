/*
 * Handles a tap on one search result. It resolves the result's position info when missing, records
 * the pick in search history and as a submitted search, then hands the result's component and
 * priority back to the hosting activity and finishes it.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class ResultClickListener implements View.OnClickListener {
    final SearchAppAdapter owner;
    private final com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult item;
    ResultClickListener(SearchAppAdapter adapter, com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult result) {
        owner = adapter;
        item = result;
    }

    @Override
    public final void onClick(View view) {
        // A result without position info is looked up through the manager. If nothing is found, a
        // toast is shown and the activity stays open with no result set.
        if (item.getPositionInfo() == null) {
            com.nd.hilauncherdev.drawer.view.searchbox.model.ComponentTarget ct = owner.tab.searchResultsManager.findItemEntry(item);
            if (ct == null) {
                String msg = owner.context.getResources().getString(R.string.hint_err_invalid_pos_info);
                Toast.makeText(owner.context, msg, Toast.LENGTH_SHORT).show();
                return;
            }
            item.setPositionInfo(ct);
        }
        owner.tab.searchResultsManager.saveHistory(item, "searchbox");
        com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRequest.submit(owner.context, item.getSourceText(), 1, 1);
        Intent intent = owner.tab.activity.getIntent();
        intent.putExtra("ComponentName",
                item.getIntent().getComponent().flattenToString());
        intent.putExtra("itemType", item.priority);
        owner.tab.activity.setResult(Activity.RESULT_OK, intent);
        owner.tab.activity.finish();
    }
}

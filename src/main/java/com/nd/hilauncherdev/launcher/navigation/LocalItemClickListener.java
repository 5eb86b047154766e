/*
 * Handles a tap on the launch button of an app result in the local search tab. It resolves the
 * item's launch target through the tab's search adapter and caches it on the item. It then records
 * history, submits the query and returns the flattened component name to the tab's activity before
 * finishing it. Unlike the grouped listener, it sends no item type extra and does not swap in
 * hidden or private components.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.view.searchbox.model.ComponentTarget;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRequest;

final class LocalItemClickListener implements View.OnClickListener {

    final LocalResultAdapter adapter;
    private final SearchResult item;

    LocalItemClickListener(LocalResultAdapter adapter, SearchResult item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A missing target is looked up once and stored on the item. If the lookup fails, a toast
        // is shown and the method returns before history is saved or the activity is touched.
        if (item.getPositionInfo() == null) {
            ComponentTarget componentTarget = adapter.tab.searchAdapter.findItemEntry(item);
            if (componentTarget == null) {
                String tip = adapter.context.getResources().getString(R.string.drawer_search_start_app_fail);
                Toast.makeText(adapter.context, tip, Toast.LENGTH_SHORT).show();
                return;
            }
            item.setPositionInfo(componentTarget);
        }
        // History is tagged with a different source label than the grouped list uses.
        adapter.tab.searchAdapter.saveHistory(item, "zero_scr_local");
        String q = item.getSourceText();
        SearchRequest.submit(adapter.context, q, 1, 1);
        
        // The result reuses the activity's launching intent, so any extras already in it are
        // returned too.
        Intent intent = adapter.tab.activity.getIntent();
        intent.putExtra("ComponentName", item.getIntent().getComponent().flattenToString());
        adapter.tab.activity.setResult(Activity.RESULT_OK, intent);
        adapter.tab.activity.finish();
    }
}

/*
 * Handles a tap on the launch button of an app result in the grouped search list. It makes sure
 * the result has a resolved launch target, records the choice in search history and submits the
 * query text. It then returns the chosen component to the calling activity and closes that
 * activity.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.drawer.view.searchbox.model.ComponentTarget;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRequest;

final class GroupItemClickListener implements View.OnClickListener {
    final GroupedResultAdapter adapter;
    private final SearchResult item;
    
	GroupItemClickListener(GroupedResultAdapter adapter, SearchResult item) {
        this.adapter = adapter;
        this.item = item;
    }

	@Override
	public void onClick(View v) {
		// The target is looked up only once, because a successful lookup is stored on the item and
		// later taps skip it. If no target is found, a toast is shown and nothing is recorded or
		// returned.
		if (item.getPositionInfo() == null) {
            ComponentTarget componentTarget = adapter.searchController.findItemEntry(item);
            if (componentTarget == null) {
                String tip = adapter.context.getResources().getString(R.string.drawer_search_start_app_fail);
                Toast.makeText(adapter.context, tip, Toast.LENGTH_SHORT).show();
                return;
            }
            item.setPositionInfo(componentTarget);
        }
        // History and query submission run only after a target is known, so failed launches leave
        // no trace in either.
        adapter.searchController.saveHistory(item, "searchbox");
        String q = item.getSourceText();
        SearchRequest.submit(adapter.context, q, 1, 1);

        Intent intent = adapter.activity.getIntent();
        // The item's own component is always written first, and the hidden and private branches
        // overwrite the same extra key. A normal app therefore keeps its own name.
        intent.putExtra("ComponentName", item.getIntent().getComponent().flattenToString());
        if (AppHideHelper.isHidden(item.key)) {
            // hidden and private apps are launched through their own entry components
            intent.putExtra("ComponentName", AppHideHelper.getHiddenComponent().flattenToString());
        } else if (AppHideHelper.isPrivate(item.key)) {
            intent.putExtra("ComponentName", AppHideHelper.getPrivateComponent().flattenToString());
        }
        intent.putExtra("itemType", item.priority);
        // The result reuses the intent that started the activity, so any extras that intent
        // already carried also go back to the caller.
        adapter.activity.setResult(Activity.RESULT_OK, intent);
        adapter.activity.finish();
	}
}

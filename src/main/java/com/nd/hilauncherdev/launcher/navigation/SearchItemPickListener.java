/*
 * Handles a tap on a local search result by handing the picked item back to the activity that
 * launched the search. A result without position info is first resolved through the search
 * manager; if nothing is found, a short toast is shown and nothing else happens. Otherwise the
 * history is saved and the query submitted. The launching activity's intent then gets the
 * component name and item type, and the activity finishes with RESULT_OK.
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

final class SearchItemPickListener implements View.OnClickListener {

    final SearchItemAdapter owner;
    private final SearchResult item;

    SearchItemPickListener(SearchItemAdapter adapter, SearchResult searchResult) {
        this.owner = adapter;
        this.item = searchResult;
    }

    @Override
    public final void onClick(View view) {
        if (this.item.getPositionInfo() == null) {
            // The resolved target is stored on the item, so later taps skip this lookup.
            ComponentTarget target = this.owner.searchManager.findItemEntry(this.item);
            if (target == null) {
                String message = this.owner.context.getResources().getString(R.string.cannot_find_app);
                Toast.makeText(this.owner.context, message, Toast.LENGTH_SHORT).show();
                return;
            }
            this.item.setPositionInfo(target);
        }
        this.owner.searchManager.saveHistory(this.item, "searchbox");
        SearchRequest.submit(this.owner.context, this.item.getSourceText(), 1, 1);
        Intent intent = this.owner.launchActivity.getIntent();
        // Written first with the item's own component. A hidden app or hidden folder key
        // overwrites it below with the shared hidden component, because putExtra replaces an
        // earlier value under the same key.
        intent.putExtra("ComponentName", item.getIntent().getComponent()
                .flattenToString());
        if (AppHideHelper.isHiddenApp(this.item.key)) {
            intent.putExtra("ComponentName",
                    AppHideHelper.getHiddenAppComponent().flattenToString());
        } else if (AppHideHelper.isHiddenFolder(this.item.key)) {
            intent.putExtra("ComponentName",
                    AppHideHelper.getHiddenFolderComponent().flattenToString());
        }
        intent.putExtra("itemType", this.item.priority);
        this.owner.launchActivity.setResult(Activity.RESULT_OK, intent);
        this.owner.launchActivity.finish();
    }
}

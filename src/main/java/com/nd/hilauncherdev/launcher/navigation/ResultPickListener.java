/*
 * Handles a click on an app search result. It resolves and reports the app's position, submits the
 * query text, then hands the picked component back to the caller as the activity result and
 * finishes the activity. For hidden or private apps, AppHideHelper's substitute component is
 * returned instead of the app's own.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRequest;
import com.nd.hilauncherdev.drawer.view.searchbox.model.PositionBinding;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;

final class ResultPickListener implements View.OnClickListener {
	
	final SearchResultPanel panel;
	
    private final SearchResult item;

    ResultPickListener(SearchResultPanel panel, SearchResult result) {
    	super();
    	
        this.panel = panel;
        this.item = result;
    }

    @Override
    public final void onClick(View view) {
        // The position is looked up once and cached on the item. If none is found, a short toast
        // appears and nothing is returned to the caller.
        if (this.item.getPositionInfo() == null) {
            PositionBinding binding = panel.positionTracker.findPosition(this.item);
            if (binding == null) {
                String tips = this.panel.context.getResources().getString(R.string.application_position_tips);
                Toast.makeText(this.panel.context, tips, 0).show();
                return;
            }
            this.item.setPositionInfo(binding);
        }
        this.panel.positionTracker.report(this.item, "searchbox");
        SearchRequest.submit(this.panel.context, this.item.getRawText(), 1, 1);
        Intent intent = this.panel.activity.getIntent();
        // The real component is written first and then overwritten for hidden or private keys, so
        // the last putExtra wins.
        intent.putExtra("ComponentName", this.item.getIntent().getComponent().flattenToString());
        if (AppHideHelper.isHidden(item.key)) {
            intent.putExtra("ComponentName", AppHideHelper.getHiddenComponent().flattenToString());
        } else if (AppHideHelper.isPrivate(item.key)) {
            intent.putExtra("ComponentName", AppHideHelper.getPrivateComponent().flattenToString());
        }

        // The item's score is sent back under "itemType".
        intent.putExtra("itemType", this.item.score);
        this.panel.activity.setResult(Activity.RESULT_OK, intent);
        this.panel.activity.finish();
    }
}

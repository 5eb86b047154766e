/*
 * Handles taps in the suggestion list filled by InitialSearchTask. The priority 19 "more" entry
 * switches the tab to full results mode and starts a type 2 SearchResultsTask for the current
 * input under a new call id. Any other item goes to the tab's onResultClicked.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.CallCounter;

final class ResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchWebTab tab;

    ResultItemClickListener(SearchWebTab tab) {
        this.tab = tab;
    }

    public final void onItemClick(AdapterView parent, View view, int pos, long id) {
        SearchResult result = (SearchResult)this.tab.suggestionAdapter.getItems().get(pos);
        if(result.priority == 19) {
            String query = this.tab.searchInput.getText().toString();
            // With empty input the "more" entry does nothing.
            if(!TextUtils.isEmpty(query)) {
                this.tab.switchMode(3);
                (new SearchResultsTask(this.tab, query, 2, CallCounter.increment("com.nd.hilauncherdev.launcher.navigation.SearchActivity"))).execute(new String[0]);
            }
        } else {
            this.tab.onResultClicked(view, result);
        }

    }
}

/*
 * Handles taps in the web suggestion list. The footer row clears the web search history and
 * refreshes the list. Any other row opens a browser search for that row's text, logs a statistics
 * event and hides the soft keyboard.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class SuggestionClickListener implements AdapterView.OnItemClickListener {
    final SearchWebTab tab;

    SuggestionClickListener(SearchWebTab tab) {
        this.tab = tab;
    }

    public final void onItemClick(AdapterView parent, View view, int pos, long id) {
        // The footer is matched by view identity, and history is cleared only when the adapter has
        // rows.
        if(view == this.tab.footerView) {
            if(this.tab.webAdapter.getCount() != 0) {
                WebSearchHistoryHelper.clearHistory(this.tab.context);
                this.tab.updateWebResults();
            }
        } else {
            String suggestion = this.tab.webAdapter.getItemText(pos);
            this.tab.openBrowserSearch((CharSequence)suggestion);
            StatisticsUtil.logEvent(this.tab.getContext(), 14060708);
            // "input_method" is Context.INPUT_METHOD_SERVICE. The keyboard is hidden using the
            // search input's window token.
            InputMethodManager inputManager = (InputMethodManager)this.tab.getContext().getSystemService("input_method");
            inputManager.hideSoftInputFromWindow(this.tab.searchInput.getWindowToken(), 0);
        }

    }
}

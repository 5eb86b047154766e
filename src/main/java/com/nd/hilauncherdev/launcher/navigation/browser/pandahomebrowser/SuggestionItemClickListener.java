/*
 * Handles taps in the browser's suggestion list: the footer row clears history, and any other row
 * searches for its keyword and puts it in the search box.
 */
package com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.launcher.navigation.WebSearchHistoryHelper;

final class SuggestionItemClickListener
        implements AdapterView.OnItemClickListener
{
    final PandahomeBrowserActivity activity;

    SuggestionItemClickListener(PandahomeBrowserActivity microSearchActivity)
    {
        this.activity = microSearchActivity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The footer row clears the search history
        if (view == this.activity.footerView) {
            // Clearing is skipped on an empty history; refreshSuggestions then rebinds and
            // switches the footer text to the empty notice.
            if (this.activity.suggestionAdapter.getCount() != 0) {
                WebSearchHistoryHelper.clearHistory(this.activity);
                this.activity.refreshSuggestions();
            }
        }
        else {
            // A position past the entries gives "", which performSearch ignores; set as text, it
            // then sends SearchTextWatcher back to the suggestion list.
            String suggestionStr = this.activity.suggestionAdapter.getSuggestion(position);
            this.activity.performSearch(suggestionStr.toString());
            // Set after performSearch: non-empty text only toggles the buttons, so the home mode
            // chosen by performSearch stays.
            this.activity.searchInput.setText(suggestionStr);
            this.activity.searchInput.setSelection(suggestionStr.length());

            StatisticsUtil.recordEvent(this.activity, 14060708);

            ((InputMethodManager)this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.searchInput.getWindowToken(), 0);

            this.activity.updateNetworkView();
        }
    }
}

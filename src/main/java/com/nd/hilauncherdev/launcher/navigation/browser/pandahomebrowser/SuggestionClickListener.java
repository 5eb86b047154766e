/*
 * Handles taps in the suggestion dropdown. The footer clears the search history, and any other row
 * runs a search for the tapped entry and fills the input with it.
 */
package com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.launcher.navigation.WebSearchHistoryHelper;

final class SuggestionClickListener implements AdapterView.OnItemClickListener {
    final PandahomeBrowserActivity activity;

    SuggestionClickListener(PandahomeBrowserActivity activity1) {
        activity = activity1;
    }

    @Override public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        if (view == activity.searchFooter) {
            // History is cleared and the list refreshed only when there is something to clear.
            if (activity.suggestionAdapter.getCount() != 0) {
                WebSearchHistoryHelper.clearHistory(activity);
                activity.refreshSuggestions();
            }
        } else {
            CharSequence s = activity.suggestionAdapter.getSuggestion(i);
            activity.performSearch(s.toString());
            activity.searchInput.setText(s);
            // Moves the cursor after the inserted text.
            activity.searchInput.setSelection(s.length());
            StatisticsUtil.record(activity, 14060708);
            ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
            activity.refreshNetworkView();
        }
    }
}

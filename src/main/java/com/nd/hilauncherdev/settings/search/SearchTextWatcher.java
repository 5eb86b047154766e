/*
 * Reruns the settings search after every edit of the search box and shows either the result list
 * or the empty view.
 */
package com.nd.hilauncherdev.settings.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.List;

final class SearchTextWatcher implements TextWatcher {
    final SettingSearchActivity activity;

    private SearchTextWatcher(SettingSearchActivity activity) {
        this.activity = activity;
    }

    SearchTextWatcher(SettingSearchActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Reads the whole current text from the field, not from the Editable; an empty keyword
        // still runs a search.
        String keyword = activity.searchInput.getText().toString();
        List searchResults = SettingSearchManager.getInstance().search(activity, keyword);
        if (searchResults.size() == 0) {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.resultList.setVisibility(View.GONE);
        } else {
            activity.emptyView.setVisibility(View.GONE);
            activity.resultList.setVisibility(View.VISIBLE);
        }
        // A new adapter and a new click listener are built from the same list each time, so a
        // tapped row index always maps to the item shown in that row.
        SearchResultAdapter adapter = new SearchResultAdapter(activity, searchResults);
        activity.resultList.setAdapter(adapter);
        activity.resultList.setOnItemClickListener(new SearchItemClickListener(this, searchResults));
    }
}

/*
 * Reacts to edits in the search input by showing or clearing results. Each change first makes sure
 * the owner's views exist. If the trimmed text is empty, the result panels are hidden and the
 * suggestion list is cleared. Otherwise a new search task is started with the trimmed text and a
 * fresh counter value.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.suggest.CallCounter;

final class SearchTextWatcher implements TextWatcher {
    final SearchView owner;

    SearchTextWatcher(SearchView searchView) {
        this.owner = searchView;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.owner.mainPanel == null) {
            this.owner.initViews();
        }
        // A null or empty sequence leaves the query null, and text made only of whitespace trims
        // to empty, so both reach the clearing branch.
        String query = null;
        if (!TextUtils.isEmpty(s)) {
            query = s.toString().trim();
        }
        if (TextUtils.isEmpty(query)) {
            // The counter is advanced just as for a new search, but no task is started.
            CallCounter.increment(3);
            this.owner.mainPanel.setVisibility(View.GONE);
            this.owner.clearButton.setVisibility(View.GONE);
            if (this.owner.voiceButton != null) {
                this.owner.voiceButton.setVisibility(View.VISIBLE);
            }
            // The list must hold a SearchResultAdapter. It is emptied and then shown with no
            // items.
            SearchResultListView searchResultListView = this.owner.suggestionListView;
            ((SearchResultAdapter) searchResultListView.getAdapter()).clear();
            searchResultListView.showList();
            return;
        }
        this.owner.popupContainer.setVisibility(View.VISIBLE);
        this.owner.clearButton.setVisibility(View.VISIBLE);
        if (this.owner.voiceButton != null) {
            this.owner.voiceButton.setVisibility(View.GONE);
        }
        // Each search task gets its own counter value, taken with the same argument as the
        // clearing branch above.
        new SearchTask(this.owner, query, CallCounter.increment(3), 3).execute(new String[0]);
    }
}

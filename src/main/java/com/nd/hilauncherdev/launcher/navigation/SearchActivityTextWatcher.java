/*
 * Reacts to edits in the search activity's input box, reading and writing the activity's fields
 * directly. While a preset word is in place, it only refreshes the clear buttons and switches the
 * web tab to hot-word mode. Otherwise it forwards the edit to the web tab when web search is
 * enabled. It then sets the hint by search mode when the trimmed text is empty, records a
 * statistics event and refreshes the clear buttons.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class SearchActivityTextWatcher implements TextWatcher {

    final SearchActivity activity;

    SearchActivityTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start,
            int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
        // The early return skips forwarding, hinting and statistics for preset text.
        if (this.activity.wordPreset) {
            this.activity.updateClearButtons();
            SearchWebTab webTab = this.activity.searchWebTab;
            webTab.switchMode(webTab.MODE_HOT_WORD);
            return;
        }
        // Whitespace-only input trims to an empty string, so "  " counts as empty for the hint
        // below, while the web tab still receives the untrimmed s.
        String text = TextUtils.isEmpty(s) ? null : s.toString().trim();
        if (AppContextHolder.isWebSearchEnabled()) {
            this.activity.searchWebTab.onTextChanged(s, start, before, count);
        }

        // Each known mode gets its own hint; any other mode falls back to the no-hint text.
        if (TextUtils.isEmpty(text)) {
            switch (this.activity.searchMode) {
                case 0:
                    if (this.activity.searchInput != null) {
                        this.activity.searchInput.setHint(R.string.search_hint);
                    }
                    break;

                case 1:
                    if (this.activity.searchInput != null) {
                        this.activity.searchInput.setHint(R.string.search_hint_app);
                    }
                    break;

                case 2:
                    if (this.activity.searchInput != null) {
                        this.activity.searchInput.setHint(R.string.search_hint_contact);
                    }
                    break;

                case 3:
                    if (this.activity.searchInput != null) {
                        this.activity.searchInput.setHint(R.string.search_hint_web);
                    }
                    break;

                default:
                    this.activity.searchInput.setHint(this.activity.context.getString(R.string.search_no_hint));
                    break;
            }
        } else {
            // Any non-empty text gets the no-hint string, whatever the mode.
            this.activity.searchInput.setHint(this.activity.context.getString(R.string.search_no_hint));
        }

        // Recorded on every non-preset change, including a deletion that empties the box.
        StatisticsUtil.recordEvent(this.activity.context, 14010703, "2");
        this.activity.updateClearButtons();
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}

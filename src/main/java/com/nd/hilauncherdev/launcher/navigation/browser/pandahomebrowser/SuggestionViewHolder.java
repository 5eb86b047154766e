/*
 * Caches a dropdown row's text view so recycled rows skip findViewById.
 */
package com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser;

import android.widget.TextView;

public final class SuggestionViewHolder {
    public TextView textView;
    final SuggestionAdapter adapter;
    public SuggestionViewHolder(SuggestionAdapter adapter1) {
        adapter = adapter1;
    }
}

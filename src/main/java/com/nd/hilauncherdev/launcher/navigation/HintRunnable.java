/*
 * Runs on the layout's handler after a tab switch to set the search box hint for the newly shown
 * tab. When the box text no longer matches the query that tab last used, it replays the text
 * watcher so that tab's results are rebuilt from the current text.
 */
package com.nd.hilauncherdev.launcher.navigation;

final class HintRunnable implements Runnable {

    final SearchHintDelayer outer;

    private final int mode;

    HintRunnable(SearchHintDelayer outer, int mode) {
        this.outer = outer;
        this.mode = mode;
    }

    public final void run() {
        String currentQuery = outer.layout.searchInput.getText().toString();
        // Mode is the tab index passed on by the delayer; indexes other than 0 and 1 only redraw
        // the tabs.
        if (mode == 0) {
            outer.layout.searchInput.setHint(outer.layout.context.getString(R.string.search_input_prompt_text));
            if (!currentQuery.equals(outer.layout.queryText)) {
                outer.layout.textWatcher.onTextChanged(outer.layout.searchInput.getText(), 0, 0, 0);
            }

        } else if (mode == 1) {
            outer.layout.searchInput.setHint(outer.layout.context.getString(R.string.search_last_empty_query_text));
            if (!currentQuery.equals(outer.layout.lastQuery)) {
                outer.layout.textWatcher.onTextChanged(outer.layout.searchInput.getText(), 0, 0, 0);
            }
        }

        outer.layout.tabs.invalidate();
    }

}

/*
 * Puts a picked suggestion's text into the activity's search input, which fires that input's text
 * watchers, then dismisses the voice dialog.
 */
package com.nd.hilauncherdev.launcher.navigation;


final class SuggestionSelectListener implements com.nd.hilauncherdev.drawer.view.searchbox.SuggestionSelectListener {
    final SearchActivity activity;

    SuggestionSelectListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuggestionPicked(CharSequence text) {
        this.activity.searchInput.setText(text);
        this.activity.voiceDialog.dismiss();
    }
}

/*
 * Puts a picked suggestion into the search input, then closes the voice recognizer popup.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

final class SuggestionPickListener implements SuggestionSelectListener {
    final SearchView owner;

    SuggestionPickListener(SearchView searchView) {
        this.owner = searchView;
    }

    @Override // com.nd.hilauncherdev.drawer.view.searchbox.SuggestionSelectListener
    public final void onSuggestionPicked(CharSequence suggestion) {
        this.owner.searchInput.setText(suggestion);
        this.owner.voiceRecognizer.dismiss();
    }
}

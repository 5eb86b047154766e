/*
 * Receives a picked voice result, writes it into the search input, and then dismisses the search
 * view's popup window.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

final class SearchSuggestionPickListener implements VoiceResultListener {

    final SearchView searchView;

    SearchSuggestionPickListener(SearchView searchview) {
        searchView = searchview;
    }

    @Override
    public void onResultSelected(CharSequence pickText) {
        searchView.searchInput.setText(pickText);
        searchView.popupWindow.dismiss();
    }
}

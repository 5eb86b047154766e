/*
 * Runs a search for a picked voice result. The text goes into the search box with the cursor moved
 * to its end, the search starts, the dialog closes, and the network view is refreshed.
 */
package com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser;

import com.nd.hilauncherdev.drawer.view.searchbox.VoiceResultListener;

final class SearchSuggestionListener implements VoiceResultListener {

    final com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser.PandahomeBrowserActivity activity;

    SearchSuggestionListener(com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser.PandahomeBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResultSelected(CharSequence sequence) {
        activity.searchInput.setText(sequence);
        activity.searchInput.setSelection(sequence.length());
        activity.performSearch(sequence.toString());
        activity.voiceSearchDialog.dismiss();

        activity.refreshNetworkView();
    }
}

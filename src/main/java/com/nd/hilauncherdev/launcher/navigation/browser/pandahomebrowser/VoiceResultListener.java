/*
 * Takes a phrase picked from voice results, puts it in the search box with the cursor at the end,
 * searches for it, closes the popup and refreshes the offline view.
 */
package com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser;

import com.nd.hilauncherdev.drawer.view.searchbox.SuggestionSelectListener;

final class VoiceResultListener
        implements SuggestionSelectListener
{
    final PandahomeBrowserActivity activity;

    VoiceResultListener(PandahomeBrowserActivity activity)
    {
        this.activity = activity;
    }

    public final void onSuggestionPicked(CharSequence suggestion)
    {
        this.activity.searchInput.setText(suggestion);
        this.activity.searchInput.setSelection(suggestion.length());
        this.activity.performSearch(suggestion.toString());
        this.activity.voiceDialog.dismiss();
        this.activity.updateNetworkView();
    }
}

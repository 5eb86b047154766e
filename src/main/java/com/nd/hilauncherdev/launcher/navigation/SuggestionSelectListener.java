package com.nd.hilauncherdev.launcher.navigation;

import com.nd.hilauncherdev.drawer.view.searchbox.OnSuggestionPickedListener;

final class SuggestionSelectListener implements OnSuggestionPickedListener {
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

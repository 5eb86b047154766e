package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.ActionStatistics;

final class SearchSettingsClickListener implements android.view.View.OnClickListener {

    final SearchView searchView;

    SearchSettingsClickListener(SearchView searchview) {
        searchView = searchview;
    }

    @Override
    public void onClick(View v) {
        VoiceSearchPopup.startVoiceRecognition(searchView.activity, 11001);
        ActionStatistics.submitAction(searchView.getContext(), 14011007);
    }
}

/*
 * On click, starts voice recognition from the search view's activity with 11001, as the dismiss
 * listener does but without closing a popup, and then submits statistics action 14011007.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class SearchSettingsClickListener implements android.view.View.OnClickListener {

    final SearchView searchView;

    SearchSettingsClickListener(SearchView searchview) {
        searchView = searchview;
    }

    @Override
    public void onClick(View v) {
        VoiceSearchPopup.startVoiceRecognition(searchView.activity, 11001);
        StatisticsUtil.submitAction(searchView.getContext(), 14011007);
    }
}

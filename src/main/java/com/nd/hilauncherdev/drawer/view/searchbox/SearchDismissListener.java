/*
 * On click, dismisses the search view's popup window and then starts voice recognition from its
 * activity with 11001, the same value the settings click listener passes.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

final class SearchDismissListener implements android.view.View.OnClickListener {

    final SearchView searchView;

    SearchDismissListener(SearchView searchview) {
        searchView = searchview;
    }

    @Override
    public void onClick(View v) {
        searchView.popupWindow.dismiss();
        VoiceSearchPopup.startVoiceRecognition(searchView.activity, 11001);
    }
}

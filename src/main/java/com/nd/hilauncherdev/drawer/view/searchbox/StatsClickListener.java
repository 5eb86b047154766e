/*
 * Starts voice recognition from the owner's activity with the code 11001, then records a
 * statistics event for the tap.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class StatsClickListener implements View.OnClickListener {
    final SearchView owner;

    StatsClickListener(SearchView searchView) {
        this.owner = searchView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VoiceSearchPopup.startVoiceRecognition(this.owner.activity, 11001);
        StatisticsUtil.recordEvent(this.owner.getContext(), 14011007);
    }
}

/*
 * Item click listener holding a VoiceRecognitionResultView; its onItemClick does nothing, so item
 * clicks routed to it have no effect.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;
import android.widget.AdapterView;

final class VoiceResultItemClickListener implements
        AdapterView.OnItemClickListener {
    final VoiceRecognitionResultView resultView;

    VoiceResultItemClickListener(VoiceRecognitionResultView resultView) {
        this.resultView = resultView;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view,
            int position, long id) {
    }
}

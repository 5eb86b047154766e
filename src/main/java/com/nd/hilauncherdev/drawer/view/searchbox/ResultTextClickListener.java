/*
 * Passes the text of a tapped suggestion row to the popup's selection callback. Every row view
 * must be a TextView, or the cast fails. When no callback is set, taps are ignored.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class ResultTextClickListener implements AdapterView.OnItemClickListener {
    final VoiceSearchPopup owner;

    ResultTextClickListener(VoiceSearchPopup voiceSearchPopup) {
        this.owner = voiceSearchPopup;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (this.owner.callback != null) {
            CharSequence text = ((TextView) view).getText();
            this.owner.callback.onSuggestionPicked(text);
        }
    }
}

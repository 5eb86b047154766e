/*
 * Passes the text of a tapped result row to the popup's resultListener.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class ResultItemClickListener implements AdapterView.OnItemClickListener {
    final VoiceSearchPopup owner;

    ResultItemClickListener(VoiceSearchPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // A null listener means the tap is ignored. Each row view is cast to TextView, so rows
        // must be TextViews.
        if (owner.resultListener != null) {
            TextView textView = (TextView) view;
            CharSequence query = textView.getText();
            owner.resultListener.onResultSelected(query);
        }
    }
}

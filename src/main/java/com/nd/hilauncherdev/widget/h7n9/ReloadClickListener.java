/*
 * Handles taps on the refresh layout: shows the in-progress text on the status line when it
 * exists, then starts a new fetch through loadData.
 */
package com.nd.hilauncherdev.widget.h7n9;

import android.view.View;

import com.nd.android.pandahome2.R;

final class ReloadClickListener implements View.OnClickListener {

    final H7N9Widget widget;

    ReloadClickListener(H7N9Widget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View arg0) {
        // statusText is null until inflation has finished.
        if (widget.statusText != null) {
            widget.statusText.setText(widget.getContext().getText(R.string.getting));
        }

        widget.loadData();
    }
}

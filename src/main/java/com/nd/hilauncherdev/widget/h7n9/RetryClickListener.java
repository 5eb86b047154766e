/*
 * Handles taps on the status text itself, so tapping a failure message shows the in-progress text
 * and starts a new fetch.
 */
package com.nd.hilauncherdev.widget.h7n9;

import android.view.View;

import com.nd.android.pandahome2.R;

final class RetryClickListener implements View.OnClickListener {

    final H7N9Widget widget;

    RetryClickListener(H7N9Widget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View v) {
        // statusText is null until inflation has finished.
        if (widget.statusText != null) {
            widget.statusText.setText(widget.getContext().getText(R.string.getting));
        }

        widget.loadData();
    }
}

/*
 * Receives fetch results on the looper of the thread that created it, updating the widget's status
 * text and handing the record list to its adapter.
 */
package com.nd.hilauncherdev.widget.h7n9;

import android.os.Handler;
import android.os.Message;

import com.nd.android.pandahome2.R;

import java.util.List;

final class H7N9Handler extends Handler {

    final H7N9Widget widget;

    H7N9Handler(H7N9Widget widget) {
        this.widget = widget;
    }

    @Override
    public final void handleMessage(Message msg) {
        // For what 90989 the status shows the publish time with the ok text and obj is cast to the
        // new list; -14 shows the error text; any other what is ignored.
        if (msg.what == 90989) {
            widget.statusText.setText(widget.publishTime + " " + widget.getContext().getString(R.string.getting_ok));
            widget.adapter.setItems(List.class.cast(msg.obj));

        } else if (msg.what == -14) {
            widget.statusText.setText(widget.getContext().getString(R.string.getting_error));
        }
    }
}

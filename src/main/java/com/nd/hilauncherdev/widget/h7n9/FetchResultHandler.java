/*
 * Applies fetch results on the handler's thread. A success message shows the widget's publish time
 * followed by a last-update label and hands the case list to the adapter. A failure message shows
 * an error status instead.
 */
package com.nd.hilauncherdev.widget.h7n9;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.nd.android.pandahome2.R;

import java.util.List;

final class FetchResultHandler extends Handler {
	final H7N9Widget widget;

	FetchResultHandler(H7N9Widget h7n9widget) {
		widget = h7n9widget;
	}

	public final void handleMessage(Message msg) {
		// For this code msg.obj must be a List of cases; any code other than the two checked is
		// ignored.
		if (msg.what == 90989) {
			StringBuilder updateTime = new StringBuilder(String.valueOf(widget.publishTime));
			Context context = widget.getContext();
			updateTime.append(" ").append(context.getString(R.string.widget_h7n9_status_last_update_format));
			widget.statusView.setText(updateTime.toString());
			widget.caseAdapter.setCases((List) msg.obj);
		} else if (msg.what == -14)
			widget.statusView.setText(widget.getContext().getString(R.string.widget_h7n9_success_fail));
	}
}

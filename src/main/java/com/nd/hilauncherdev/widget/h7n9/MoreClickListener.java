/*
 * On click, shows a refreshing status if the status view exists, then asks the widget to reload
 * its data.
 */
package com.nd.hilauncherdev.widget.h7n9;

import android.view.View;

import com.nd.android.pandahome2.R;

final class MoreClickListener implements View.OnClickListener {
	final H7N9Widget widget;

	MoreClickListener(H7N9Widget h7n9widget) {
		widget = h7n9widget;
	}

	public final void onClick(View view) {
		if (widget.statusView != null)
			widget.statusView.setText(widget.getContext().getText(R.string.widget_h7n9_status_refreshing));
		widget.refreshData();
	}
}

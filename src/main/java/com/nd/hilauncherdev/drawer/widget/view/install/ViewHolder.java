package com.nd.hilauncherdev.drawer.widget.view.install;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of the widget install list.
 */
final class ViewHolder {
	final AppWidgetAdapter adapter;
	ImageView icon;
	TextView titleView;
	TextView statusView;

	ViewHolder(AppWidgetAdapter adapter, byte unused) {
		this.adapter = adapter;
	}
}

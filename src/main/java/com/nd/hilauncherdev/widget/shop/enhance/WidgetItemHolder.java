package com.nd.hilauncherdev.widget.shop.enhance;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one row of the installed widget list, and the row's position.
 */
final class WidgetItemHolder {
	final InstallWidgetAdapter adapter;
	RelativeLayout statePane;
	TextView titleView;
	ImageView iconView;
	ImageView deleteStateView;
	TextView deleteButton;
	int position;

	WidgetItemHolder(InstallWidgetAdapter adapter) {
		this.adapter = adapter;
	}
}

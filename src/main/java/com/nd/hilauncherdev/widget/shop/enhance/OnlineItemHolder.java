package com.nd.hilauncherdev.widget.shop.enhance;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one row of the online widget list.
 */
final class OnlineItemHolder {
	final OnlineWidgetAdapter adapter;
	RelativeLayout statePane;
	TextView titleView;
	ImageView iconView;
	TextView stateView;

	OnlineItemHolder(OnlineWidgetAdapter adapter) {
		this.adapter = adapter;
	}
}

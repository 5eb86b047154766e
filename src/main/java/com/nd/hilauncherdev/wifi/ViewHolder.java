package com.nd.hilauncherdev.wifi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Keeps one network row's views of the wifi list.
 */
final class ViewHolder {
	final WifiListAdapter adapter;
	View item;
	ImageView flagIcon;
	ImageView keyLock;
	TextView ssidText;
	TextView infoText;
	ImageView connectImg;
	TextView connectText;
	View stateLayout;

	ViewHolder(WifiListAdapter adapter) {
		this.adapter = adapter;
	}
}

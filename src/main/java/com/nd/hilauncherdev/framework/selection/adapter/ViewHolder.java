/*
 * Pairs one row's name, check box and icon views with their adapter; the view fields are null
 * until something assigns them.
 */
package com.nd.hilauncherdev.framework.selection.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one CheckableAdapter row.
 */
final class ViewHolder {
	final CheckableAdapter adapter;
	TextView nameView;
	CheckBox checkBox;
	ImageView iconView;

	ViewHolder(CheckableAdapter adapter) {
		this.adapter = adapter;
	}
}

package com.nd.hilauncherdev.widget.h7n9;

import android.widget.TextView;

/**
 * The views of one province row, kept in the row's tag, and the record it shows.
 */
final class H7N9ViewHolder {
	final H7N9Widget widget;
	H7N9Record record;
	TextView provinceText;
	TextView diagnosticText;
	TextView deathText;
	TextView cureText;

	H7N9ViewHolder(H7N9Widget widget) {
		this.widget = widget;
	}
}

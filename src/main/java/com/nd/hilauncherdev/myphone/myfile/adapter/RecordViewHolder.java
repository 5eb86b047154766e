package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** Caches a row's views so recycled rows skip repeated lookups. */
final class RecordViewHolder {
	final RecordAdapter adapter;
	ImageView icon;
	TextView label;
	ImageView check;
	AlbumItem item;

	RecordViewHolder(RecordAdapter adapter) {
		this.adapter = adapter;
	}
}

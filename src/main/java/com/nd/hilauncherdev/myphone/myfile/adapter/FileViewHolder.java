package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** Caches a row's views so recycled rows skip repeated lookups. */
final class FileViewHolder {
	final FileAdapter adapter;
	ImageView icon;
	ImageView check;
	TextView label;

	FileViewHolder(FileAdapter adapter) {
		this.adapter = adapter;
	}
}

package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.myfile.FileInfo;

/** Caches a row's views so recycled rows skip repeated lookups. */
final class FileViewHolder {
	final FileAdapter adapter;
	ImageView icon;
	ImageView check;
	TextView label;
	FileInfo fileInfo;

	FileViewHolder(FileAdapter adapter) {
		this.adapter = adapter;
	}
}

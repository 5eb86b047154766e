/*
 * Caches a row's views and the FileEntry it currently shows; the apply step compares that entry
 * before setting a thumbnail.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class DetailedViewHolder {
	final DetailedFileAdapter adapter;
	public ImageView checkView;
	public ImageView icon;
	public TextView nameView;
	FileEntry item;

	DetailedViewHolder(DetailedFileAdapter adapter) {
		this.adapter = adapter;
	}
}

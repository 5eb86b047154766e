/*
 * Caches a row's views and the MyFileItem it shows, so a late thumbnail lands only on its own row.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.myfile.MyFileItem;

final class MyFileViewHolder {
	final MyFileAdapter adapter;
	public ImageView checkView;
	public ImageView icon;
	public TextView nameView;
	MyFileItem item;

	MyFileViewHolder(MyFileAdapter adapter) {
		this.adapter = adapter;
	}

}

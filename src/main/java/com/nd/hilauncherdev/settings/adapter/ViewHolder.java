/*
 * Caches a row's title and icon views so a recycled row does not look them up again.
 */
package com.nd.hilauncherdev.settings.adapter;

import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
	final BaseAdapter adapter;
	
	public ViewHolder(BaseAdapter arg)
	{
		adapter = arg;
	}

	public TextView title;

	public ImageView icon;
}

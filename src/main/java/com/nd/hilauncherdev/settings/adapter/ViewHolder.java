package com.nd.hilauncherdev.settings.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
	final OptionListAdapter adapter;
	
	public ViewHolder(OptionListAdapter arg)
	{
		adapter = arg;
	}

	public TextView title;

	public ImageView icon;
}

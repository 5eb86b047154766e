/*
 * Caches the child views of one `WidgetListAdapter` row so `getView` can skip `findViewById` on
 * recycled rows. `position` is rewritten on every bind, and the byte constructor only forwards to
 * the private one.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ViewHolder {
	ImageView icon;
	ImageView badge;
	RelativeLayout layout;
	TextView subtitle;
	TextView title;
	int position;
	final WidgetListAdapter owner;

	private ViewHolder(WidgetListAdapter adapter) {
		super();
		this.owner = adapter;
	}

	ViewHolder(WidgetListAdapter adapter, byte b) {
		this(adapter);
	}
}

/*
 * Caches the icon, layout, status and title views of one `WidgetShopAdapter` row.
 * `DownloadStatusChecker` and `DownloadStatusUpdater` hold it to change the status view later, and
 * the byte constructor only forwards to the private one.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class WidgetShopViewHolder {
	ImageView icon;
	RelativeLayout layout;
	TextView status;
	TextView title;

	final WidgetShopAdapter owner;

	private WidgetShopViewHolder(WidgetShopAdapter adapter) {
		this.owner = adapter;
	}

	WidgetShopViewHolder(WidgetShopAdapter adapter, byte b) {
		this(adapter);
	}
}

/*
 * Holds the views of one push row, which PushMsgAdapter fills in getView and attaches as the row's
 * tag.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.widget.ImageView;
import android.widget.TextView;

final class PushViewHolder {
	ImageView icon;
	ImageView banner;
	TextView title;

	TextView summary;
	final PushMsgAdapter owner;

	PushViewHolder(final PushMsgAdapter owner) {
		this.owner = owner;
	}
}

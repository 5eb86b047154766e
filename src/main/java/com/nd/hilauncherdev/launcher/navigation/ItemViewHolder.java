/*
 * Holds the views of one suggestion row and has no logic of its own; ThumbnailCallback writes a
 * loaded thumbnail into iconView.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row views of the search suggestion list.
 */
final class ItemViewHolder {
	TextView titleView;
	TextView descriptionView;
	ImageView iconView;
	View addIconLayout;
	View addSplitter;
	ImageView addImage;
	ImageView addIcon;
	LinearLayout localLayout;
	LinearLayout emptyLayout;
	LinearLayout rootLayout;
}

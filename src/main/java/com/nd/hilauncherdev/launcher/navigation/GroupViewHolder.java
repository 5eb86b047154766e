package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;

/**
 * Row views of the grouped result list: a title, b summary, c icon, d and e the left and right
 * buttons, f the right button's image (or a group's fold icon), g the left button's image, h the
 * result shown.
 */
final class GroupViewHolder {
	TextView a;
	TextView b;
	ImageView c;
	View d;
	View e;
	ImageView f;
	ImageView g;
	SearchResult h;
}

/*
 * Holds the label and check icon of one row in the theme select list. Both are found by id once,
 * when the row is inflated, so ThemeSelectAdapter can rebind the row without more lookups.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ThemeSelectViewHolder {
	
	final LocalThemeDetailActivity detailActivity;
	
	public TextView label;

	public ImageView checkIcon;

	public ThemeSelectViewHolder(LocalThemeDetailActivity detailActivity, View view) {
		this.detailActivity = detailActivity;
		this.label = (TextView) view.findViewById(R.id.text);
		this.checkIcon = (ImageView) view.findViewById(R.id.check_img);
	}
}

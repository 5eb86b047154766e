/*
 * Caches the child views of one theme grid item, found once by id, plus the theme it shows.
 */
package com.nd.hilauncherdev.shop.widget.theme;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.model.ThemeBase;

final class ThemeItemViewHolder {
	public View container;
	public ImageView thumbnail;
	public TextView nameText;
	public TextView countText;
	public TextView authorText;
	/**
	 * badgeImage is looked up by the mark image id, while icon below is looked up by the badge
	 * image id.
	 */
	public ImageView badgeImage;
	public ImageView icon;
	public View divider;
	/**
	 * Not assigned by the constructor, so it is null until set.
	 */
	public ThemeBase item;

    final ThemeGridAdapter outer;

	public ThemeItemViewHolder(ThemeGridAdapter adapter, View view) {
		this.outer = adapter;

		this.container = view.findViewById(R.id.item_main_container_ID_special);
		// A cast throws ClassCastException if the view under that id has another type.
		this.thumbnail = (ImageView) view.findViewById(R.id.item_main_preview_img_ID_special);
		this.nameText = (TextView) view.findViewById(R.id.item_main_name_txt_ID_special);
		this.countText = (TextView) view.findViewById(R.id.item_main_count_txt_ID_special);
		this.authorText = (TextView) view.findViewById(R.id.item_main_author_txt_ID_special);
		this.badgeImage = (ImageView) view.findViewById(R.id.item_main_mark_img_ID_special);
		this.icon = (ImageView) view.findViewById(R.id.item_main_badge_img_ID_special);
		this.divider = view.findViewById(R.id.item_main_divider_layout_ID_special);
	}
}

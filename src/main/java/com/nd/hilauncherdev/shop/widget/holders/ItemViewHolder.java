/*
 * Holds the child views of one shop list item so an ItemAdapter can refill them without searching
 * the view tree again. The constructor looks up every widget once, by id, in the inflated item
 * view. themeInfo is not set here and stays null until it is assigned from outside.
 */
package com.nd.hilauncherdev.shop.widget.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.api.model.ShopThemeInfo;

public final class ItemViewHolder {

	public RelativeLayout badgeLayout;
	public View contentView;
	public ShopThemeInfo themeInfo;
	/**
	 * Adapter that created this holder; it is stored here but not read in this class.
	 */
	final ItemAdapter owner;
	public ImageView arrowView;
	public ImageView iconView;
	public TextView priceView;
	public TextView nameView;
	public TextView subtitleView;
	public TextView titleView;

	/**
	 * Each cast throws ClassCastException if the layout gives that id to a different widget type,
	 * and a field is null if the id is not in the given view.
	 */
	public ItemViewHolder(final ItemAdapter owner, View view) {
	   this.owner = owner;
	   this.contentView = view.findViewById(R.id.panda_tag_relativeLayout);
	   this.iconView = (ImageView)view.findViewById(R.id.panda_tag_image);
	   this.titleView = (TextView)view.findViewById(R.id.panda_tag_title);
	   this.badgeLayout = (RelativeLayout)view.findViewById(R.id.panda_tag_badge);
	   this.priceView = ((TextView)view.findViewById(R.id.panda_tag_price));
	   this.nameView = ((TextView)view.findViewById(R.id.panda_tag_text));
	   this.subtitleView = ((TextView)view.findViewById(R.id.tips_text));
	   this.arrowView = ((ImageView)view.findViewById(R.id.tips_arrow));
	}
}

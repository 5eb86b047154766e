/*
 * Looks up the header row's cover, name, author, price, discount and badge views from the given
 * view; the adapter builds one per header bind, sets theme to item 0 and then fills the views.
 */
package com.nd.hilauncherdev.shop.widget.theme;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.model.ThemeBase;

/**
 * viewholder
 * 头部 主题大封面
 */
public final class HeaderViewHolder2 {

    public ImageView coverImage;
    public TextView nameText;

    public TextView authorText;

    public TextView priceText;
    public TextView discountText;

    public ImageView badgeImage;

    public View rootView;

    public ThemeBase theme;

    public RelativeLayout layout;

    final ThemeGridAdapter adapter;

    public HeaderViewHolder2(ThemeGridAdapter adapter, View v) {
        this.adapter = adapter;
        // rootView is searched for inside v, so v must be a container holding the header layout;
        // any id not found leaves its field null.
        rootView = v.findViewById(R.id.theme_grid_item_default_header_v2);
        coverImage = (ImageView) v.findViewById(R.id.theme_grid_item_header_cover);
        nameText = (TextView) v.findViewById(R.id.theme_grid_item_header_name);
        layout = (RelativeLayout) v.findViewById(R.id.theme_grid_item_header_append_image);
        authorText = (TextView) v.findViewById(R.id.theme_grid_item_header_info);

        priceText = (TextView) v.findViewById(R.id.theme_shop_item_v2_price_text);
        discountText = (TextView) v.findViewById(R.id.theme_shop_item_v2_discount_text);
        badgeImage = (ImageView) v.findViewById(R.id.theme_shop_item_v2_badge_image);
    }

}

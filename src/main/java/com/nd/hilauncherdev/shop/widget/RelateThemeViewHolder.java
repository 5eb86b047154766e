/*
 * Caches the child views of one related-theme item, looked up once by id in the item view, plus
 * the theme it shows.
 */
package com.nd.hilauncherdev.shop.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.model.ThemeBase;

final class RelateThemeViewHolder {
    public View container;
    public TextView countText;
    public TextView authorText;
    /**
     * Not set by the constructor, so it stays null until a caller assigns it.
     */
    public ThemeBase item;
    public TextView nameText;
    public ImageView previewImage;
    public ImageView badgeImage;
    final RelateThemeView view;

    public RelateThemeViewHolder(RelateThemeView relateThemeView, View itemView) {
        this.view = relateThemeView;
        // Each cast throws ClassCastException if the view under that id has another type, and a
        // missing id leaves the field null.
        this.previewImage = (ImageView) itemView.findViewById(R.id.item_main_preview_img_ID_special);
        this.nameText = (TextView) itemView.findViewById(R.id.item_main_name_txt_ID_special);
        this.countText = (TextView) itemView.findViewById(R.id.item_main_count_txt_ID_special);
        this.authorText = (TextView) itemView.findViewById(R.id.item_main_author_txt_ID_special);
        this.badgeImage = (ImageView) itemView.findViewById(R.id.item_main_badge_img_ID_special);
        // The container field holds the view found by the divider layout id.
        this.container = itemView.findViewById(R.id.item_main_divider_layout_ID_special);
    }
}

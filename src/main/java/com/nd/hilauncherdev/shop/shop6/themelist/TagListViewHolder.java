/*
 * Holds one tag grid cell's thumbnail and title views, found once when the cell is inflated, plus
 * the TagItem the adapter last bound to that cell.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.R;
import com.nd.hilauncherdev.shop.model.TagItem;

final class TagListViewHolder {
    public TagItem item;
    public TextView titleView;
    public ImageView thumbView;
    final ThemeShopV6TagList tagList;
    
    public TagListViewHolder(ThemeShopV6TagList themeShopV6TagList,
    		View view) {
        this.tagList = themeShopV6TagList;
        this.thumbView = (ImageView) view.findViewById(R.id.theme_preview);
        this.titleView = (TextView) view.findViewById(R.id.title);
    }
}

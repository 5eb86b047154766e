/*
 * Holds the icon, name and count views of one category grid cell. They are looked up once when the
 * cell is inflated, so CategoryGridAdapter.getView can rebind recycled cells without calling
 * findViewById again. item records the category that is bound to the cell at the moment.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.model.CategoryType;

final class CategoryViewHolder {

    final ThemeShopV6ModuleCategoryView owner;
    public ImageView iconView;
    public TextView  nameView;
    public TextView  countView;
    public CategoryType item;

    public CategoryViewHolder(ThemeShopV6ModuleCategoryView owner, View v) {
        this.owner = owner;
        this.iconView = (ImageView) v
                .findViewById(R.id.store_category_grid_item_icon);
        this.nameView = (TextView) v.findViewById(R.id.store_category_grid_item_name);
        this.countView = (TextView) v.findViewById(R.id.store_category_grid_item_count);
    }
}

/*
 * Finds a row's child views once when the row is inflated and stores them in a new ViewHolder.
 * getView keeps the binder as the row's tag so a recycled row skips these lookups.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 创建并绑定列表项的ViewHolder
 *
 */
final class ViewHolderBinder {

    final AppSoftAdapter adapter;

    public ViewHolder holder;

    public ViewHolderBinder(AppSoftAdapter adapter, View view) {
        this.adapter = adapter;
        holder = new ViewHolder(adapter);
        holder.root = view.findViewById(R.id.theme_app_soft_item);
        // If the root id is not found, every other view field stays null. Children are looked up
        // under root, not under the inflated view.
        if (holder.root != null) {
            holder.icon = (ImageView) holder.root.findViewById(R.id.app_item_icon);
            holder.titleView = (TextView) holder.root.findViewById(R.id.title_view_id);
            // The description view may be absent, which is why loadItemData checks subtitleView
            // for null before using it.
            holder.subtitleView = (TextView) holder.root.findViewById(R.id.desc_view_id);
            holder.actionButton = (Button) holder.root.findViewById(R.id.app_install_btn_id);
            holder.clickArea = holder.root.findViewById(R.id.app_item_secondary_area_id);
        }
    }
}

/*
 * Keeps the views of one theme grid cell, looked up once when ThemeGridAdapter inflates the cell
 * and reused whenever the cell is recycled.
 */
package com.nd.hilauncherdev.shop.shop6.themegrid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.model.ThemeBase;

final class GridViewHolder {
    final ThemeGridAdapter adapter;

    /** 主题容器 */
    public View container;
    /** 主题背景 */
    public View background;
    /** 主题图标 */
    public ImageView icon;
    /** 主题名称 */
    public TextView titleText;
    /** 主题次数显示总合 */
    public TextView statusText;
    public TextView sizeText;
    /** 主题等级 **/
    public ImageView overlayIcon;

    /**
     * This field and container may be null if the layout lacks them; getView checks each before
     * use.
     */
    public ImageView favoriteIcon;

    /**
     * Replaced by getView on every bind, so it always matches the position the recycled cell now
     * shows.
     */
    public ThemeBase item;

    public GridViewHolder(ThemeGridAdapter adapter, View view) {
        this.adapter = adapter;

        container = view.findViewById(R.id.shop3_right_content);
        background = view.findViewById(R.id.shop3_bg);

        icon = (ImageView) view.findViewById(R.id.shop3_left_content);

        titleText = (TextView) view.findViewById(R.id.shop3_middle_textOne);
        statusText = (TextView) view.findViewById(R.id.shop3_middle_textTwo);
        sizeText = (TextView) view.findViewById(R.id.shop3_middle_textThree);
        overlayIcon = (ImageView) view.findViewById(R.id.shop3_right_action_icon);

        favoriteIcon = (ImageView) view.findViewById(R.id.shop3_favorite);
    }
}

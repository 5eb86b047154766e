/*
 * Caches the child views of one optimization row, looked up once by id from the inflated row, so
 * AppListAdapter2.getView can rebind recycled rows without repeated findViewById calls; it also
 * keeps the adapter that made it.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

// 项目列表缓冲
final class AppRowHolder {

  final AppListAdapter2 adapter;

  public RelativeLayout container;

  public TextView title;

  public TextView subtitle;

  public CheckBox checkBox;

  public ImageView iconView;

  /**
   * The row view must contain all five ids; a missing id leaves that field null, and getView fails
   * when it binds it.
   */
  public AppRowHolder(AppListAdapter2 adapter, View view) {
    this.adapter = adapter;
    this.container =
                  (RelativeLayout) view
                                .findViewById(R.id.battery_optimize_item_layout);
    this.title =
                  (TextView) view
                                .findViewById(R.id.battery_optimize_item_title);
    this.subtitle =
                  (TextView) view
                                .findViewById(R.id.battery_optimize_item_app_sub_title);
    this.checkBox =
                  (CheckBox) view
                                .findViewById(R.id.battery_sel_checkbox);
    this.iconView =
                  (ImageView) view
                                .findViewById(R.id.battery_optimize_item_icon);
  }
}

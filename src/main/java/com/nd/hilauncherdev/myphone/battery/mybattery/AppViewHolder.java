/*
 * Caches the child views of a selection row, so getView looks them up once per inflated view and
 * reuses them when the row is recycled.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

// 选择应用管理
final class AppViewHolder {
    /**
     * Null when the holder is built through the AppListAdapter constructor.
     */
    final AppSelectAdapter adapter;

    public RelativeLayout rowLayout;
    public TextView nameView;
    public TextView summaryView;
    public CheckBox checkBox;
    public ImageView iconView;
    /** The whitelist screen's row (AppListAdapter): icon, name and lock box. */
    public ImageView icon;
    public TextView label;

    AppViewHolder(AppListAdapter listAdapter) {
        adapter = null;
    }

    /**
     * Looks up the five select_process views in an inflated battery_select_process_row layout; the
     * icon and label fields stay null on this path.
     */
    public AppViewHolder(AppSelectAdapter selectAdapter, View layout) {
        adapter = selectAdapter;
        rowLayout = (RelativeLayout) layout.findViewById(R.id.select_process_rowLayout);
        nameView = (TextView) layout.findViewById(R.id.select_process_name);
        summaryView = (TextView) layout.findViewById(R.id.select_process_summary);
        checkBox = (CheckBox) layout.findViewById(R.id.select_process_checkBox);
        iconView = (ImageView) layout.findViewById(R.id.select_process_iconView);
    }

}

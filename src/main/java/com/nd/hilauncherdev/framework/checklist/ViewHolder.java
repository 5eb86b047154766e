/*
 * Holds one inflated row's title, checkbox and icon views; it is stored as the row's tag and
 * handed to RowClickListener so that listener can flip the checkbox.
 */
package com.nd.hilauncherdev.framework.checklist;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ListView base holder
 */
final class ViewHolder {
    final CheckListAdapter adapter;
    public TextView title;
    public CheckBox checkBox;
    public ImageView icon;

    ViewHolder(CheckListAdapter adapter) {
        this.adapter = adapter;
    }
}

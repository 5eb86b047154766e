/*
 * Holds the label and icon views of one recycled MultiSelectAdapter row, stored as the row view's
 * tag.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.alarm;

import android.widget.ImageView;
import android.widget.TextView;

final class MultiSelectViewHolder {
    public TextView label;
    public ImageView icon;

    final MultiSelectAdapter adapter;

    MultiSelectViewHolder(MultiSelectAdapter adapter) {
        this.adapter = adapter;
    }
}

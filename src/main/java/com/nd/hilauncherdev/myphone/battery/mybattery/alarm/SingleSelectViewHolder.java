/*
 * Holds the label and icon views of one recycled SingleSelectAdapter row, kept as the row view's
 * tag.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.alarm;

import android.widget.ImageView;
import android.widget.TextView;

final class SingleSelectViewHolder {
    public TextView label;
    public ImageView icon;

    final SingleSelectAdapter adapter;

    SingleSelectViewHolder(SingleSelectAdapter adapter) {
        this.adapter = adapter;
    }
}

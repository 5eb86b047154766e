/*
 * Holds the child views of one pattern list row: two dividers, a radio button, two image views and
 * three text views. They can then be reached without repeated lookups.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

final class ItemViewHolder {
    public View bottomDivider;
    public RadioButton radioButton;
    public ImageView statusIconView;
    public TextView subtitleView;
    public View topDivider;
    public TextView titleView;
    public TextView detailView;
    public ImageView iconView;
    final PatternListAdapter owner;

    ItemViewHolder(PatternListAdapter patternlistadapter) {
        this.owner = patternlistadapter;
    }
}

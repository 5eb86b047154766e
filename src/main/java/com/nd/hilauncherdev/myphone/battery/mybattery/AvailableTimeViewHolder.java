/*
 * Holds the title and content TextViews of one row, tied to the AvailableTimeAdapter passed when
 * it is built.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.widget.TextView;

final class AvailableTimeViewHolder {
    TextView contentView;
    final AvailableTimeAdapter adapter;

    TextView titleView;

    AvailableTimeViewHolder(AvailableTimeAdapter adapter) {
        this.adapter = adapter;
    }
}

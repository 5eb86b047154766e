/*
 * Click handler for a pattern row's radio button. Like the bottom view's handler, it opens the
 * adapter's delete confirmation dialog for the pattern captured when the row was bound.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

import com.nd.hilauncherdev.myphone.battery.model.BatteryPattern;

final class PatternDeleteRadioListener implements View.OnClickListener {
    final PatternListAdapter adapter;
    private final BatteryPattern pattern;
    private final ItemViewHolder holder;
    PatternDeleteRadioListener(PatternListAdapter adapter, ItemViewHolder holder, BatteryPattern pattern) {
        this.adapter = adapter;
        this.holder = holder;
        this.pattern = pattern;
    }

    public final void onClick(View view) {
        PatternListAdapter.showDeleteDialog(adapter, pattern);
    }
}

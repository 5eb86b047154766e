/*
 * Click listener for a row's image area in BatteryListAdapter. It opens the delete prompt for the
 * row's estimate through the adapter's static showDeleteDialog, using the estimate captured when
 * the row was bound.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

import com.nd.hilauncherdev.myphone.battery.display.BatteryEstimate;

final class ItemDeleteClickListener implements View.OnClickListener {

    final BatteryListAdapter adapter;
    private final BatteryModeHolder holder;
    private final BatteryEstimate item;

    ItemDeleteClickListener(BatteryListAdapter parent, BatteryModeHolder viewHolder, BatteryEstimate detailInfo) {
        adapter = parent;
        holder = viewHolder;
        item = detailInfo;
    }

    @Override
    public final void onClick(View v) {
        BatteryListAdapter.showDeleteDialog(adapter, item);
    }
}

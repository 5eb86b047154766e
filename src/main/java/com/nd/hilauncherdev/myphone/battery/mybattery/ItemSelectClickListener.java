package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

import com.nd.hilauncherdev.myphone.battery.display.BatteryEstimate;

final class ItemSelectClickListener implements View.OnClickListener {

    final BatteryListAdapter adapter;
    private final BatteryModeHolder holder;
    private final BatteryEstimate item;

    ItemSelectClickListener(BatteryListAdapter parent, BatteryModeHolder viewHolder, BatteryEstimate detailInfo) {
        adapter = parent;
        holder = viewHolder;
        item = detailInfo;
    }

    @Override
    public final void onClick(View v) {
        // Like the delete icon, a tap on the radio button opens the delete confirmation dialog.
        BatteryListAdapter.showDeleteDialog(adapter, item);
    }
}

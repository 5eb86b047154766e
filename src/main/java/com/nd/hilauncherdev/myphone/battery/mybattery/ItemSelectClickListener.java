/*
 * Listener for a row's radio button in BatteryListAdapter. It hands the estimate captured at bind
 * time to BatteryPrefs.applyPatternAsync, reaching the BatteryPrefs instance through the adapter's
 * context.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

import com.nd.hilauncherdev.myphone.battery.display.BatteryEstimate;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatteryPrefs;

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
        // A tap on the radio button switches to this row's mode.
        BatteryPrefs.getInstance(adapter.context).applyPatternAsync(item);
    }
}

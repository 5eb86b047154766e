package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.myphone.battery.model.BatteryItem;

/**
 * Toggles a pattern item between value 1 and value 0 and swaps the arrow image to match.
 */
final class BatteryPatternItemClickListener implements AdapterView.OnItemClickListener {
    final BatteryPatternActivity activity;

    BatteryPatternItemClickListener(BatteryPatternActivity batterypatternactivity) {
        this.activity = batterypatternactivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        PatternViewHolder patternviewholder = (PatternViewHolder) view.getTag();
        BatteryItem batteryitem = (BatteryItem) patternviewholder.item;
        // Only 0 and 1 are handled. Any other value is left alone and its image is not changed.
        if (batteryitem.value == 1) {
            batteryitem.value = 0;
            patternviewholder.arrow.setImageResource(0x7f0200e9);
            return;
        }
        if (batteryitem.value == 0) {
            batteryitem.value = 1;
            patternviewholder.arrow.setImageResource(0x7f0200e7);
        }
    }
}

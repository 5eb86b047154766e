/*
 * Handles taps on pattern list rows. It reads the row's PatternDetailHolder from the view tag and
 * flips the level of the BatteryModeInfo it holds.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.myphone.battery.display.BatteryModeInfo;

/**
 * Toggles a pattern item between level 1 and level 0 and swaps the toggle image to match.
 */
final class BatteryPatternItemClickListener implements AdapterView.OnItemClickListener {
    final BatteryPatternActivity activity;

    BatteryPatternItemClickListener(BatteryPatternActivity batterypatternactivity) {
        this.activity = batterypatternactivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        PatternDetailHolder patternviewholder = (PatternDetailHolder) view.getTag();
        BatteryModeInfo batteryitem = patternviewholder.detail;
        if (batteryitem.level == 1) {
            batteryitem.level = 0;
            patternviewholder.toggle.setImageResource(R.drawable.time_off);
            // Returning here stops the level just set to 0 from being flipped straight back to 1
            // by the check below.
            return;
        }
        // Levels other than 0 and 1 are left unchanged, and the toggle image is not touched.
        if (batteryitem.level == 0) {
            batteryitem.level = 1;
            patternviewholder.toggle.setImageResource(R.drawable.time_on);
        }
    }
}

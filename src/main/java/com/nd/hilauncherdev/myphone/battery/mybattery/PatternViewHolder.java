/*
 * Holds the views of one setting row in BatteryPatternActivity (title, value text, seek bar, icon
 * and arrow) together with the item that row shows.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

final class PatternViewHolder {
    final BatteryPatternActivity activity;
    TextView title;
    TextView value;
    SeekBar seekBar;
    ImageView icon;
    ImageView arrow;
    Object item;//这里指的是BatteryItem

	PatternViewHolder(BatteryPatternActivity activity) {
		this.activity = activity;
	}
}

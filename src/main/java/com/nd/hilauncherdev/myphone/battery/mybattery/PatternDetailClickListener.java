/*
 * Click handler that opens BatteryPatternActivity for one pattern. The pattern itself travels as
 * an intent extra, along with a status telling the screen whether to show it for editing.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.battery.model.BatteryPattern;

final class PatternDetailClickListener implements View.OnClickListener {
    final PatternListAdapter adapter;
    private final BatteryPattern pattern;

    PatternDetailClickListener(PatternListAdapter adapter, BatteryPattern pattern) {
        this.adapter = adapter;
        this.pattern = pattern;
    }

	@Override
	public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, BatteryPatternActivity.class);
        intent.setFlags(268435456);
        // The BatteryPattern is put into the intent as an extra, so the target screen receives it
        // through the intent.
        intent.putExtra("pattern", pattern);
        // Editable patterns are sent with status "edit", all others with "look".
        if (pattern.editable)
            intent.putExtra("status", "edit");
        else
            intent.putExtra("status", "look");
        // Starts from the adapter's context, the same context the adapter was built with.
        adapter.context.startActivity(intent);
	}
}

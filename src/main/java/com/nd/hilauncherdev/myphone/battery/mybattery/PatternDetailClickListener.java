package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.battery.model.BatteryPattern;

/**
 * Opens the pattern detail screen in edit mode or view mode, depending on whether the pattern can
 * be edited.
 */
final class PatternDetailClickListener implements View.OnClickListener {
    final PatternListAdapter adapter;
    private final BatteryPattern pattern;

    PatternDetailClickListener(PatternListAdapter adapter, BatteryPattern pattern) {
        this.adapter = adapter;
        this.pattern = pattern;
    }

	@Override
	public final void onClick(View v) {
        Intent localIntent = new Intent();
        localIntent.setClass(adapter.context, BatteryPatternActivity.class);
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, which is needed when the adapter's context is not
        // an Activity.
        localIntent.setFlags(268435456);
        // The pattern goes in as an extra, so BatteryPattern must be Serializable or Parcelable.
        localIntent.putExtra("pattern", pattern);
        if (pattern.editable)
            localIntent.putExtra("status", "edit");
        else
            localIntent.putExtra("status", "look");
        adapter.context.startActivity(localIntent);
	}
}

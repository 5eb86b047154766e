/*
 * Bound per row by PatternDetailAdapter, it keeps one BatteryModeInfo and that row's holder. A
 * drag on the row's seek bar updates the label text, and when the touch ends it updates the
 * entry's level.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.widget.SeekBar;

import com.nd.hilauncherdev.myphone.battery.display.BatteryModeInfo;

/**
 * 模式详情的进度条监听
 */
final class PatternSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
	final PatternDetailAdapter adapter;
	private final BatteryModeInfo detail;
	private final PatternDetailHolder holder;

	PatternSeekBarListener(PatternDetailAdapter parent, BatteryModeInfo detailInfo, PatternDetailHolder detailHolder) {
		adapter = parent;
		detail = detailInfo;
		holder = detailHolder;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The label follows the drag live, but the value is stored only when the drag ends.
		holder.settingText.setText(BatteryModeInfo.formatModeLabel(adapter.context, detail.mode, progress));
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {	
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// Reads the final position from the bar, so a programmatic setProgress alone never changes
		// level.
		detail.level = seekBar.getProgress();
	}
}

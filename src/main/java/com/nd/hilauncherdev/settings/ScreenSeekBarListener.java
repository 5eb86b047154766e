/*
 * Both custom grid seek bars share this listener, and the bar's identity picks which label to
 * update.
 */
package com.nd.hilauncherdev.settings;

import android.widget.SeekBar;

/**
 * Custom grid dialog: shows the count a seek bar stands at (progress 0 is 3).
 */
final class ScreenSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final ScreenSettingsActivity activity;

	ScreenSeekBarListener(ScreenSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Any bar other than the x bar is treated as the y bar. Progress p shows p + 3, so
		// progress 2 shows 5, the same offset CountButtonListener adds when saving.
		if (seekBar == activity.xCountSeekBar) {
			activity.xCountText.setText(String.valueOf(progress + 3));
		} else {
			activity.yCountText.setText(String.valueOf(progress + 3));
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}

package com.nd.hilauncherdev.settings;

import android.view.View;

/**
 * Buttons of the custom grid dialog: save stores the two seek bars' counts as the custom grid
 * (index 3); either button closes the dialog.
 */
final class CountButtonListener implements View.OnClickListener {

	final ScreenSettingsActivity activity;
	private final boolean save;

	CountButtonListener(ScreenSettingsActivity activity, boolean save) {
		this.activity = activity;
		this.save = save;
	}

	@Override
	public final void onClick(View v) {
		if (save) {
			SettingsStore.setScreenCountXY(3);
			SettingsStore.setScreenCount(new int[] { activity.xCountSeekBar.getProgress() + 3,
					activity.yCountSeekBar.getProgress() + 3 });
			activity.updateCountXySummary(Integer.valueOf(3));
		}
		activity.secondDialog.dismiss();
	}
}

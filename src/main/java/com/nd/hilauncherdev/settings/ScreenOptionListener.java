package com.nd.hilauncherdev.settings;

import android.view.View;
import android.widget.AdapterView;

/**
 * Option dialogs of the screen settings (switch effect, grid size): a picked row is stored and
 * shown as the summary; the cancel button only closes the dialog. The last grid row opens the
 * custom grid dialog.
 */
final class ScreenOptionListener implements View.OnClickListener, AdapterView.OnItemClickListener {

	final ScreenSettingsActivity activity;
	private final String key;

	ScreenOptionListener(ScreenSettingsActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public final void onClick(View v) {
		activity.dialog.dismiss();
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if ("settings_screen_effects".equals(key)) {
			SettingsStore.setScreenEffects(position);
			activity.effectsPref.setSummary(activity.effectsNames[position]);
		} else if (position != 3) {
			// 4x4, 4x5 and 5x5 (columns x rows)
			int[][] counts = { { 4, 4 }, { 4, 5 }, { 5, 5 } };
			SettingsStore.setScreenCountXY(position);
			SettingsStore.setScreenCount(counts[position]);
			activity.updateCountXySummary(Integer.valueOf(position));
		} else {
			activity.showCountXyDialog();
			activity.secondDialog = activity.dialogBuilder.create();
			activity.secondDialog.show();
		}
		activity.dialog.dismiss();
	}
}

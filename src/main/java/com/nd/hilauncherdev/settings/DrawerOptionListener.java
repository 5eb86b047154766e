package com.nd.hilauncherdev.settings;

import android.view.View;
import android.widget.AdapterView;

/**
 * One option dialog of the drawer settings (show/hide, slide effect, grid): a picked row is
 * stored and shown as the summary; the cancel button only closes the dialog.
 */
final class DrawerOptionListener implements View.OnClickListener, AdapterView.OnItemClickListener {

	final DrawerSettingsActivity activity;
	private final String key;

	DrawerOptionListener(DrawerSettingsActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public final void onClick(View v) {
		activity.dialog.dismiss();
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if ("settings_drawer_showhide".equals(key)) {
			SettingsStore.getInstance().setDrawerShowHide(position);
			activity.showHidePref.setSummary(activity.showHideEntries[position]);
		} else if ("settings_drawer_slide_effect".equals(key)) {
			SettingsStore.setDrawerSlideEffect(position);
			activity.slideEffectPref.setSummary(activity.slideEffectEntries[position]);
		} else {
			SettingsStore.setDrawerCountXY(position);
			activity.countXyPref.setSummary(activity.countXyEntries[position]);
		}
		activity.dialog.dismiss();
	}
}

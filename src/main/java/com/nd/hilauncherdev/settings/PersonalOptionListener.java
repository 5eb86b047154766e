package com.nd.hilauncherdev.settings;

import android.view.View;
import android.widget.AdapterView;

/**
 * Option dialogs of the personal settings (folder style, lock screen app): a picked row is stored
 * and shown as the summary; the cancel button only closes the dialog.
 */
final class PersonalOptionListener implements View.OnClickListener, AdapterView.OnItemClickListener {

	final PersonalSettingsActivity activity;
	private final String key;

	PersonalOptionListener(PersonalSettingsActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public final void onClick(View v) {
		activity.styleDialog.dismiss();
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if ("settings_personal_folder_style".equals(key)) {
			SettingsStore.setFolderStyle(activity, position);
			activity.folderStylePref.setSummary(activity.folderStyleNames[position]);
		} else {
			activity.onPreferenceChange(activity.lockSwitchPref, activity.lockValues.get(position));
		}
		activity.styleDialog.dismiss();
	}
}

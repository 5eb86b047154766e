/*
 * Save button of the custom size panel: stores the owner's currentSize as the icon size, marks
 * both the size level and the size type as custom (3), then refreshes the preference summary and
 * closes the dialog.
 */
package com.nd.hilauncherdev.settings.custom;

import android.view.View;

import com.nd.hilauncherdev.launcher.view.icon.ui.IconSizeHelper;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;
import com.nd.hilauncherdev.settings.IconAndFolderSettingsActivity;

/**
 * Save button of the custom icon size: stores the slider's size as the custom size (type 3).
 */
final class IconSizeSaveListener implements View.OnClickListener {

	final IconSizeDialogBuilder owner;

	IconSizeSaveListener(IconSizeDialogBuilder owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		SettingsPreference.setAppIconSizeKey(owner.currentSize);
		IconSizeHelper.setIconSizeLevel(owner.context, 3);
		SettingsPreference.setAppIconSizeType(3);
		// The summary is read after the new type is stored, so it shows the custom size.
		owner.preference.setSummary(IconAndFolderSettingsActivity.getIconSizeSummary(owner.context));
		owner.dialog.dismiss();
	}
}

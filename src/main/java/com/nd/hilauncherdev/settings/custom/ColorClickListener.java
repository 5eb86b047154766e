package com.nd.hilauncherdev.settings.custom;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;

/**
 * A colour swatch: stores its colour as the app name colour, has the names redrawn and closes the
 * dialog.
 */
final class ColorClickListener implements View.OnClickListener {

	final ColorPickerDialog owner;
	private final int color;

	ColorClickListener(ColorPickerDialog owner, int color) {
		this.owner = owner;
		this.color = color;
	}

	@Override
	public final void onClick(View v) {
		SettingsPreference.setAppFontColor(color);
		owner.context.sendBroadcast(new Intent("nd.panda.action.internal.refresh.app.name"));
		owner.dialog.dismiss();
	}
}

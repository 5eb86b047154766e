/*
 * Applies the stored theme id through ThemeServiceHelper.applyThemeWithOptions with the flags
 * false and true, the positions SeriesApplyClickListener fills with applyNow and showDialog.
 */
package com.nd.hilauncherdev.theme.assist;

import android.app.Activity;
import android.view.View;

import com.nd.hilauncherdev.theme.ThemeServiceHelper;

final class SeriesApplyListener implements View.OnClickListener {

	final SeriesEndConfirmListener parentTask;
	private final Activity activity;
	private final String themeId;

	SeriesApplyListener(SeriesEndConfirmListener parentTask,
						Activity activity, String themeId) {
		this.parentTask = parentTask;
		this.activity = activity;
		this.themeId = themeId;
	}

	@Override
	public final void onClick(View v) {
		ThemeServiceHelper.applyThemeWithOptions(activity, themeId,
				false, true);
	}
}

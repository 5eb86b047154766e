/*
 * Applies one theme package through ThemeHelper.applyThemeSimple with the flags true and false,
 * the same pair AptInstallClickListener and ThemeInstallTask pass.
 */
package com.nd.hilauncherdev.theme.assist;

import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.theme.ThemeHelper;

final class ThemeApplyClickListener implements View.OnClickListener {

	private final Context context;
	private final String themePackage;

	ThemeApplyClickListener(Context context, String themePackage) {
		this.context = context;
		this.themePackage = themePackage;
	}

	@Override
	public final void onClick(View v) {
		ThemeHelper.applyThemeSimple(context, themePackage, true, false);
	}
}

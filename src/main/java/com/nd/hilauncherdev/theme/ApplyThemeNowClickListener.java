/*
 * Click handler that applies the given theme right away, with the wallpaper and without refreshing
 * app icons.
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.view.View;

final class ApplyThemeNowClickListener implements View.OnClickListener {

	private final Context context;
	private final String themeId;

	ApplyThemeNowClickListener(final Context context, final String themeId) {
		this.context = context;
		this.themeId = themeId;
	}

	@Override
	public final void onClick(View view) {
		// true asks for the wallpaper; false leaves app icons unrefreshed.
		ThemeUtils.applyThemeWithFlags(this.context, this.themeId, true, false);
	}
}

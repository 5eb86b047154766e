package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.view.View;

/**
 * Applies the theme with wallpaper but without refreshing icons.
 */
final class ApplyThemeNowClickListener implements View.OnClickListener {

	private final Context context;
	private final String themeId;

	ApplyThemeNowClickListener(final Context paramContext, final String paramString) {
		this.context = paramContext;
		this.themeId = paramString;
	}

	@Override
	public final void onClick(View paramView) {
		ThemeUtils.applyThemeWithFlags(this.context, this.themeId, true, false);
	}
}

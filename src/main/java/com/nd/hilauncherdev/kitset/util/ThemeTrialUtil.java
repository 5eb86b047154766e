package com.nd.hilauncherdev.kitset.util;

import android.content.Context;

import com.nd.hilauncherdev.theme.model.ThemeInfo;

/**
 * The paid themes' trial under the name its callers use (see {@link ThemeTrial}).
 */
public final class ThemeTrialUtil {

	/** Ends the running trial: the trial theme is taken off. */
	public static void endTrial(Context context) {
		ThemeTrial.clearTrial(context);
	}

	public static boolean isTrialTheme(ThemeInfo info) {
		return ThemeTrial.isInTrial(info);
	}
}

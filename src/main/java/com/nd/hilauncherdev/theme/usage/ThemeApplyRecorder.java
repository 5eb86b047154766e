/*
 * A thin static delegate: each method passes its arguments unchanged to the matching
 * ThemeApplyRecord method, so callers here write the same preference keys.
 */
package com.nd.hilauncherdev.theme.usage;

import android.content.Context;

import com.nd.hilauncherdev.theme.state.ThemeApplyRecord;

/**
 * Records applying a theme (see ThemeApplyRecord).
 */
public final class ThemeApplyRecorder {

	private ThemeApplyRecorder() {
	}

	public static void setApplyTime(Context context, long time) {
		ThemeApplyRecord.saveApplyTime(context, time);
	}

	public static void setApplied(Context context, boolean applied) {
		ThemeApplyRecord.setApplied(context, applied);
	}

	public static void resetApplyTime(Context context) {
		ThemeApplyRecord.clearApplyTime(context);
	}

	public static void resetApplied(Context context) {
		ThemeApplyRecord.clearApplied(context);
	}
}

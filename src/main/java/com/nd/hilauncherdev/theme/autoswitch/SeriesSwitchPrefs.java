package com.nd.hilauncherdev.theme.autoswitch;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * When the themes of a series were last switched, and whether the switch hint is due.
 */
public final class SeriesSwitchPrefs {

	private static final String PREFS = "config";
	private static final String KEY_SWITCH_TIME = "series_switch_time";
	private static final String KEY_HINT_SHOWN = "series_hint_shown";

	private SeriesSwitchPrefs() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** The time of the last switch, or -1 when the series has never switched. */
	public static long getLastSeriesSwitchTime(Context context) {
		return prefs(context).getLong(KEY_SWITCH_TIME, -1L);
	}

	public static void setSeriesHintShown(Context context, boolean shown) {
		prefs(context).edit().putBoolean(KEY_HINT_SHOWN, shown).commit();
	}
}

/*
 * Holds one battery mode entry and turns its mode and level into a display label through the
 * static formatModeLabel, which getLabel calls with the entry's own fields.
 */
package com.nd.hilauncherdev.myphone.battery.display;

import android.content.Context;

/**
 * 所有模式入口,提供通用相关方法.
 */
public final class BatteryModeInfo {

	public int mode;
	public String summary;
	public String title;
	public int level;
	public int status;

	public final String getLabel(Context c) {
		return formatModeLabel(c, mode, level);
	}

	public static String formatModeLabel(Context c, int mode, int level) {
		String label = "";

		// levels not handled by modes 1 to 3 fall through to the checks of the following cases
		switch (mode) {
		case 2: {
			// For mode 2, a level from 0 to 6 picks the timeout text, so level 3 gives 2min. A
			// level of 7 or more breaks with the label still empty.
			String[] aryScreenOffTimeouts = new String[] { "15s", "30s", "1min", "2min", "5min", "10min", "15min" };
			if (level >= 0) {
				if (level < aryScreenOffTimeouts.length)
					label = aryScreenOffTimeouts[level];
				break;
			}
		}
		case 1:
			if (level == 0) {
				label = c.getString(R.string.battery_mode_keep);
				break;
			}
			if (level > 0) {
				// Mode 1 levels are tenths, so level 5 shows 50%, whereas mode 3 shows its level
				// itself as a percentage.
				label = String.valueOf(level * 10) + "%";
				break;
			}
		case 3:
			if (level == 0) {
				label = c.getString(R.string.battery_mode_silent);
				break;
			}
			if (level > 0) {
				label = "" + level + "%";
				break;
			}
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
			if (level == -1) {
				label = c.getString(R.string.battery_level_auto);
				break;
			}
			if (level == 0) {
				label = c.getString(R.string.battery_level_off);
				break;
			}
			if (level == 1) {
				label = c.getString(R.string.battery_level_on);
				break;
			}
		// Reached by unhandled levels of modes 4 to 10 (for example mode 4 with level 2), by
		// unlisted modes, and by negative levels other than -1 from modes 1 to 3; all of these
		// give UNKNOWN.
		default:
			label = "UNKNOWN";
			break;
		}
		return label;
	}
}

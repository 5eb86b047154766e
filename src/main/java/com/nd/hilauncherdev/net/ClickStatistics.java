package com.nd.hilauncherdev.net;

import android.content.Context;

/**
 * Reports a click on a shop item by its label; the same report as {@link EventStat}.
 */
public final class ClickStatistics {

	public static void report(Context context, String label) {
		EventStat.reportEvent(context, label);
	}
}

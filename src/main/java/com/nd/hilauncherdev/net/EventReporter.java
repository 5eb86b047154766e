package com.nd.hilauncherdev.net;

import android.content.Context;

/**
 * Reports a page event by its label; the same report as {@link EventStat}.
 */
public final class EventReporter {

	public static void reportEvent(Context context, String label) {
		EventStat.reportEvent(context, label);
	}

	public static void onEvent(Context context, String label) {
		EventStat.reportEvent(context, label);
	}
}

package com.nd.hilauncherdev.stats;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

/**
 * Events of the theme shop's banners, and where the user opened a theme from.
 */
public class StatsHelper {

	/** A click on a hot tag of the banner. */
	public static final int EVENT_BANNER_TAG = 65001415;
	public static final int SOURCE_BANNER_TAG = 4;

	private static int source;
	private static String sourceId;

	public static void onEvent(int id) {
		StatisticsUtil.submitEvent(ContextHolder.getContext(), id);
	}

	public static void setSource(int where) {
		source = where;
	}

	public static void setSourceId(String id) {
		sourceId = id;
	}
}

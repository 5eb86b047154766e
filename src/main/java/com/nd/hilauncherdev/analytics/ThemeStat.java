package com.nd.hilauncherdev.analytics;

/**
 * Where the user opened a theme from (a list, a tag), kept until its download is reported.
 */
public class ThemeStat {

	public static final int FROM_TAG_LIST = 3;

	private static int from;
	private static String resId;

	public static void setFrom(int where) {
		from = where;
	}

	public static void setResId(String id) {
		resId = id;
	}
}

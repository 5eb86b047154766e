package com.nd.hilauncherdev.shop.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the shop's server takes them ("yyyy-MM-dd").
 */
public final class DateUtil {

	private DateUtil() {
	}

	/** Today, e.g. "2014-03-05". */
	public static String getToday() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}
}

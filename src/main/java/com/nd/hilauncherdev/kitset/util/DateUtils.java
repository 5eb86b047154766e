package com.nd.hilauncherdev.kitset.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the servers and the screens write them ("yyyy-MM-dd" and "yyyy-MM-dd HH:mm").
 */
public final class DateUtils {

	/** The date in the text ("2012-05-04", with or without a time); now when it can't be read. */
	public static Date parseDate(String text) {
		if (text != null) {
			for (String pattern : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" }) {
				try {
					return new SimpleDateFormat(pattern, Locale.US).parse(text.trim());
				} catch (ParseException e) {
					// try the next form
				}
			}
		}
		return new Date();
	}

	public static String formatDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
	}

	public static String formatDateTime(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date);
	}

	public static long currentTime() {
		return System.currentTimeMillis();
	}

	/** Whole calendar days from the second time to the first (1 for yesterday). */
	public static int daysBetween(long later, long earlier) {
		return (int) Math.round((startOfDay(later) - startOfDay(earlier)) / (24.0 * 60 * 60 * 1000));
	}

	private static long startOfDay(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		c.set(Calendar.HOUR_OF_DAY, 12);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}
}

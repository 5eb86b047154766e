package com.nd.calendar.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the weather and almanac data: parsing the servers' date texts and cutting a date to its
 * day.
 */
public final class DateHelper {

	private DateHelper() {
	}

	/** A date such as "2013-04-05 08:30:00" or "2013-04-05". */
	public static Date parseDate(String text) throws ParseException {
		try {
			return parseWithPattern(text, "yyyy-MM-dd HH:mm:ss");
		} catch (ParseException e) {
			return parseWithPattern(text, "yyyy-MM-dd");
		}
	}

	public static Date parseWithPattern(String text, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern, Locale.US).parse(text);
	}

	/** The start (midnight) of the date's day. */
	public static Date truncateToDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}
}

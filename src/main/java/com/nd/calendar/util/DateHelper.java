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
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text);
		} catch (ParseException e) {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text);
		}
	}

	/** A time of day such as "06:00", on the given day ("2013-04-05") where one is given. */
	public static Date parseWithPattern(String time, String day) throws ParseException {
		if (day == null || day.length() == 0) {
			return new SimpleDateFormat("HH:mm", Locale.US).parse(time);
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(day + " " + time);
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

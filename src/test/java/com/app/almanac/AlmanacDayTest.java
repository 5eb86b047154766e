/*
 * Robolectric tests of AlmanacDay.parse on a fixed JSON body in which only sysdate varies. A
 * sysdate of the current moment must read as today and keep the "+8" gmt, while a fixed past date
 * must not.
 */
package com.app.almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The almanac's day: the server's date says whether it is today, and its time zone is kept. */
@RunWith(RobolectricTestRunner.class)
public class AlmanacDayTest {

	private static AlmanacDay parse(String sysdate) {
		AlmanacDay day = new AlmanacDay();
		// The body is built by string concatenation, so sysdate must not contain a double quote.
		day.parse("{\"sysdate\":\"" + sysdate + "\",\"sunrise\":\"06:00\",\"sunset\":\"18:00\",\"gmt\":\"+8\"}");
		return day;
	}

	@Test
	public void todaysAlmanacIsToday() {
		AlmanacDay day = parse(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		assertTrue(day.isToday());
		assertEquals("+8", day.getGmt());
	}

	@Test
	public void anotherDayIsNotToday() {
		// A date with no time part and long past, so it cannot match the current day.
		assertFalse(parse("2013-04-05").isToday());
	}
}

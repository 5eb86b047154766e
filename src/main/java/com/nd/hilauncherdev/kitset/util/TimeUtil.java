/*
 * Reads the wall clock in milliseconds since the Unix epoch.
 */
package com.nd.hilauncherdev.kitset.util;

/**
 * The clock.
 */
public final class TimeUtil {

	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}
}

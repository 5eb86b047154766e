package com.nd.hilauncherdev.myphone.battery.util;

/**
 * Converts screen timeouts between seconds and seven buckets.
 */
public final class TimeoutUtils {

	/**
	 * Maps a timeout in seconds to its bucket index (0 to 6).
	 */
	public static int toBucket(int dimDelay) {
		// Zero, negative values and anything up to 15 all map to bucket 0, and anything over 600
		// maps to 6; for example 45 gives 2.
		return dimDelay <= 0 ? 0
				: dimDelay <= 15 ? 0
						: dimDelay <= 30 ? 1
								: dimDelay <= 60 ? 2
										: dimDelay <= 120 ? 3
												: dimDelay <= 300 ? 4 : dimDelay <= 600 ? 5
														: dimDelay <= 900 ? 6 : 6;
	}

	/**
	 * Maps a bucket index back to a timeout in seconds; 0 for unknown buckets.
	 */
	public static int fromBucket(int timeoutBucket ) {
		int timeout = 0;
		switch ( timeoutBucket ) {
		case 0:
			timeout = 15;
			break;
		case 1:
			timeout = 30;
			break;
		case 2:
			timeout = 60;
			break;
		case 3:
			timeout = 120;
			break;
		case 4:
			timeout = 300;
			break;
		case 5:
			timeout = 600;
			break;
		case 6:
			timeout = 900;
			break;
		default:
			break;
		}
		return timeout;
	}

	/**
	 * Converts a level to a percent, capped at 100.
	 * 
	 * @param level
	 *            the level to check
	 * @return the percent of the level
	 */
	public static int levelToPercent(int level) {
		// Each level step is 15 percent, so level 7 gives 100 and level 6 gives 90.
		return level * 15 <= 100 ? level * 15 : 100;
	}

	/**
	 * Checks whether the flag is set.
	 * 
	 * @param value
	 *            the value to check
	 * @return true if and only if the value is 1, else false
	 */
	public static boolean isFlagSet(int value) {
		return 1 == value;
	}

}

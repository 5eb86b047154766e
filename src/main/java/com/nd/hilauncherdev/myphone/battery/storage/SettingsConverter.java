package com.nd.hilauncherdev.myphone.battery.storage;

/**
 * Screen-off timeouts as the switch screens cycle them: indexes 0 to 6 for 15 s, 30 s, 1, 2, 5,
 * 10 and 30 minutes.
 */
public final class SettingsConverter {

	private static final int[] TIMEOUTS = { 15000, 30000, 60000, 120000, 300000, 600000, 1800000 };

	/** Index of the timeout (ms): the longest one not longer than it, 0 below 15 s. */
	public static int timeoutToIndex(int timeout) {
		int index = 0;
		for (int i = 0; i < TIMEOUTS.length; i++) {
			if (timeout >= TIMEOUTS[i]) {
				index = i;
			}
		}
		return index;
	}

	public static int indexToTimeout(int index) {
		return TIMEOUTS[Math.max(0, Math.min(index, TIMEOUTS.length - 1))];
	}
}

package com.nd.hilauncherdev.myphone.battery.storage;

import com.nd.hilauncherdev.myphone.battery.util.TimeoutUtils;

/**
 * Converts system settings to the values a battery mode stores, and back: the screen-off timeout
 * (seconds, as SystemToggles reads and writes it) to one of seven steps 0 to 6 (15 s, 30 s, 1, 2,
 * 5, 10 and 15 minutes), the ring volume to a percent, and 0/1 flags to booleans.
 */
public final class SettingsConverter {

	/** Step (0 to 6) of a screen-off timeout in seconds. */
	public static int timeoutToIndex(int timeout) {
		return TimeoutUtils.toBucket(timeout);
	}

	public static int toTimeoutIndex(int timeout) {
		return timeoutToIndex(timeout);
	}

	/** Screen-off timeout in seconds of a step (0 to 6). */
	public static int indexToTimeout(int index) {
		return TimeoutUtils.fromBucket(Math.max(0, Math.min(index, 6)));
	}

	/** Ring volume (0 to 7) as the percent a mode stores. */
	public static int volumeToPercent(int volume) {
		return TimeoutUtils.levelToPercent(volume);
	}

	public static boolean toBoolean(int flag) {
		return TimeoutUtils.isFlagSet(flag);
	}
}

package com.nd.analytics.internal;

/**
 * When the records go up: at once (report flag 0), or in batches (flag 1) when enough records
 * wait or when the interval since the last upload passed.
 */
final class Dispatcher {

	/** Records that make a full batch. */
	static final int BATCH_SIZE = 30;
	/** Longest wait of a batch. */
	static final long INTERVAL_MILLIS = 10L * 60 * 1000;

	private static long lastUpload;

	static void init() {
		lastUpload = System.currentTimeMillis();
	}

	static boolean isRealtimePolicy() {
		return AppContext.reportFlag == 0;
	}

	static boolean isBatchPolicy() {
		return AppContext.reportFlag == 1;
	}

	/** A record written under the real-time policy goes up at once. */
	static boolean isUploadDue() {
		return isRealtimePolicy();
	}

	static boolean hasIntervalLimit() {
		return INTERVAL_MILLIS > 0;
	}

	static boolean isBatchFull() {
		return RecordWriter.count() >= BATCH_SIZE;
	}

	static boolean isIntervalElapsed() {
		return System.currentTimeMillis() - lastUpload >= INTERVAL_MILLIS;
	}

	/** The interval counts again from now. */
	static void resetInterval() {
		lastUpload = System.currentTimeMillis();
	}

	/** Uploads may use the mobile network. */
	static boolean isWifiOnly() {
		return false;
	}

	static void onUploaded() {
		lastUpload = System.currentTimeMillis();
	}

	static void dispatch() {
		onUploaded();
	}

	/** A session runs (the program is in front). */
	static boolean isActive() {
		return AppContext.foreground;
	}

	static void scheduleNext() {
		resetInterval();
	}
}

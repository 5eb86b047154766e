package com.nd.hilauncherdev.kitset.util;

/**
 * Runs work off the main thread on the launcher's shared pools (see {@link BackgroundExecutors}).
 */
public final class ThreadUtil {

	public static void execute(Runnable task) {
		BackgroundExecutors.runCached(task);
	}

	public static void executeCached(Runnable task) {
		BackgroundExecutors.runCached(task);
	}

	public static void runCached(Runnable task) {
		BackgroundExecutors.runCached(task);
	}

	public static void executeInBackground(Runnable task) {
		BackgroundExecutors.runCached(task);
	}

	/** Runs the tasks one after another, in the order they come. */
	public static void executeSerial(Runnable task) {
		ExecutorPools.executeSerialThird(task);
	}
}

/*
 * Lazily created singleton, plus a static helper that runs a task on the calling thread.
 */
package com.nd.hilauncherdev.webconnect;

public final class WebConnectHelper {
	private static WebConnectHelper instance;

	public static synchronized WebConnectHelper getInstance() {
		if (instance == null) {
			instance = new WebConnectHelper();
		}
		return instance;
	}

	private WebConnectHelper() {
	}

	public static RunResult runTask(Runnable task) {
		RunResult result = new RunResult();
		// If the task throws, the exception propagates and no result is returned.
		task.run();
		result.result = ResultCode.SUCCEED;
		return result;
	}

}

package com.nd.hilauncherdev.framework.download;

import java.util.HashMap;

/**
 * The downloads running now, by key (see {@link DownloadTask#getKey()}).
 */
public final class DownloadTaskRegistry {

	private static final HashMap<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();

	public static synchronized void register(DownloadTask task) {
		tasks.put(task.getKey(), task);
	}

	/** Removes the task, unless another task has taken its key since. */
	public static synchronized void unregister(DownloadTask task) {
		if (tasks.get(task.getKey()) == task) {
			tasks.remove(task.getKey());
		}
	}

	public static synchronized boolean hasTask(String key) {
		return tasks.containsKey(key);
	}

	public static synchronized DownloadTask getTask(String key) {
		return tasks.get(key);
	}
}

package com.nd.hilauncherdev.webconnect;

/**
 * The result of a web task run by {@link SyncRunner}.
 */
public class TaskResult {
	public TaskStatus status = TaskStatus.FAILED;
}

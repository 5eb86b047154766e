package com.nd.hilauncherdev.webconnect;

/**
 * How a web task ended.
 */
public enum TaskStatus {
	SUCCEED, FAILED
}

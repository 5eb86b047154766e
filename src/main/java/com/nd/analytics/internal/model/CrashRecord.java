package com.nd.analytics.internal.model;

/**
 * A crash of the program: its stack trace, time, and the program's version.
 */
public final class CrashRecord {

	public String stackTrace;
	public long millis;
	public String deviceInfo;
}

package com.nd.analytics.internal.model;

/**
 * A line of the program's error log: its kind and its text.
 */
public final class LogEntry {

	public String category;
	public String detail;
}

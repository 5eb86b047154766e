package com.nd.analytics.internal.model;

/**
 * A start of the program: its time, user and network mode, and whether the report waits to be
 * sent again.
 */
public final class LoginRecord {

	public long millis;
	public String uid;
	public int netmode;
	public boolean recall;
}

package com.nd.analytics.internal.model;

/**
 * A stretch of use of the program, from its start to its end.
 */
public final class Session {

	public long beginTime;
	public long endTime;
	public String uid;

	/** A session that begins and ends now. */
	public static Session create() {
		Session session = new Session();
		session.beginTime = System.currentTimeMillis();
		session.endTime = session.beginTime;
		return session;
	}
}

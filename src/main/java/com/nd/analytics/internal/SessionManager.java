package com.nd.analytics.internal;

import com.nd.analytics.internal.model.Session;

/**
 * Sessions of use: one starts when the program comes to the front, unless it left the front less
 * than the continuous session time ago (then the last one goes on); each one is recorded when
 * the program leaves the front.
 */
final class SessionManager {

	private long sessionId;
	private long lastStop;

	SessionManager(AnalyticsCore core) {
	}

	synchronized void onSessionStart() {
		long now = System.currentTimeMillis();
		if (sessionId == 0 || now - lastStop > AppContext.continuousSessionMillis) {
			sessionId = now;
		}
		AppContext.foreground = true;
	}

	synchronized void onSessionStop() {
		AppContext.foreground = false;
		lastStop = System.currentTimeMillis();
		if (sessionId != 0) {
			Session session = new Session();
			session.beginTime = sessionId;
			session.endTime = lastStop;
			session.uid = AppContext.uid;
			RecordWriter.saveSession(session);
		}
	}

	synchronized long getSessionId() {
		return sessionId;
	}
}

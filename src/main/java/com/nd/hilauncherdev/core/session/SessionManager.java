package com.nd.hilauncherdev.core.session;

import com.nd.hilauncherdev.net.HttpRequest;

/**
 * The user's session with the launcher's servers; empty while signed out.
 */
public class SessionManager {

	public static String getSessionId() {
		return HttpRequest.getInstance().sessionId;
	}
}

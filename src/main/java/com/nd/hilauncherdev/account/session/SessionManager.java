package com.nd.hilauncherdev.account.session;

/**
 * The user's session under its name in this package; see
 * {@link com.nd.hilauncherdev.core.session.SessionManager}.
 */
public class SessionManager extends com.nd.hilauncherdev.core.session.SessionManager {
}

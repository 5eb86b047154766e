package com.nd.hilauncherdev.menu.personal.avatar;

/**
 * How a profile or avatar load ended.
 */
public enum LoadState {
	/** The request failed or the server could not be reached. */
	NETERROR,
	/** The server says the login has expired. */
	LOGIN_EXPIRED,
	/** The avatar was read from the local file. */
	LOCAL_FINISH,
	/** Loaded from the server. */
	FINISH,
	/** Nothing could be loaded. */
	FAILED
}

package com.nd.hilauncherdev.datamodel;

/**
 * Constants shared by the launcher's broadcasts.
 */
public final class LauncherConstants {

	/** Start of the launcher's own broadcast actions (as LauncherActions writes them). */
	public static final String ACTION_PREFIX = AppContextHolder.PACKAGE_NAME;
}

package com.nd.hilauncherdev.datamodel;

/**
 * The launcher's process-wide state under another name; it lives in {@link ContextHolder}.
 */
public class AppGlobal extends ContextHolder {

	/** The theme shop runs inside another application (not in this build: it is the launcher's own). */
	public static boolean isEmbeddedMode() {
		return false;
	}
}

/*
 * Declares one yes-or-no query, which each implementer answers through isEnabled.
 */
package com.nd.hilauncherdev.launcher.config;

public interface LauncherFlag {
	boolean isEnabled();
}

package com.nd.hilauncherdev.datamodel;

/**
 * The launcher's process-wide state under another name; it lives in {@link AppContextHolder}.
 */
public class Global extends AppContextHolder {

	/** True while the launcher's screens are still being loaded. */
	public static boolean isLoading() {
		return getLauncher() == null || !getLauncher().isReady();
	}

	/** True when this launcher is the one named by the package (not a plugin copy). */
	public static boolean isMainLauncher() {
		return getContext() != null && PACKAGE_NAME.equals(getContext().getPackageName());
	}

	/** Icon labels are shown in the standard build. */
	public static boolean isHideTextLabel() {
		return false;
	}
}

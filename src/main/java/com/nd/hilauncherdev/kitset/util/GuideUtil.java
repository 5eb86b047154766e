package com.nd.hilauncherdev.kitset.util;

/**
 * The experience guide is counted for users who are new to the launcher.
 */
public final class GuideUtil {

	public static boolean shouldCountGuide() {
		return NewUserHelper.isNewUser();
	}
}

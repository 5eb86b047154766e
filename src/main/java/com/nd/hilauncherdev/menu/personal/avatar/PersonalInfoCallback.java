package com.nd.hilauncherdev.menu.personal.avatar;

/**
 * Told how loading or submitting the user's profile ended.
 */
public interface PersonalInfoCallback {
	void onInfoLoaded(LoadState state);
}

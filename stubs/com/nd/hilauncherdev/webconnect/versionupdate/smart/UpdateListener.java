package com.nd.hilauncherdev.webconnect.versionupdate.smart;

/**
 * Stand-in for the app market's smart update SDK: told the result of a smart update check.
 */
public interface UpdateListener {
	void onResult(SmartUpdateInfo info);
}

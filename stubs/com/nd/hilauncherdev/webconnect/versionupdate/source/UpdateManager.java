package com.nd.hilauncherdev.webconnect.versionupdate.source;

import android.content.Context;

import com.nd.hilauncherdev.webconnect.versionupdate.smart.SmartUpdateInfo;

/**
 * Stand-in for the app market's smart update SDK: the source a smart update is started from. The
 * market is not there, so starting does nothing.
 */
public final class UpdateManager {

	private static final UpdateManager instance = new UpdateManager();

	public static UpdateManager getInstance() {
		return instance;
	}

	public UpdateManager getSource() {
		return this;
	}

	public void startUpdate(Context context, SmartUpdateInfo info) {
	}
}

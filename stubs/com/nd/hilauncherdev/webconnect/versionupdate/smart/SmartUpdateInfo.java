package com.nd.hilauncherdev.webconnect.versionupdate.smart;

import java.io.Serializable;

/**
 * Stand-in for the app market's smart (incremental) update SDK, which can't be had: what a smart
 * update would offer. No smart update is ever found, so none of these is made with data.
 */
public class SmartUpdateInfo implements Serializable {

	/** Whether the market can give the whole new version (and save the given bytes). */
	public boolean getFullUpdate() {
		return false;
	}

	public long getSavedSize() {
		return 0;
	}

	/** 1 when the market app itself is installed. */
	public int getStatus() {
		return 0;
	}
}

package com.nd.hilauncherdev.webconnect.versionupdate.smart;

import android.content.Context;

/**
 * Stand-in for the app market's smart update SDK: a way to update through the market. The market
 * is not there, so it can't update and a check finds nothing.
 */
public class UpdateStrategyOne {

	public boolean canUpdate(Context context) {
		return false;
	}

	public void checkSmartUpdate(Context context, UpdateListener listener) {
		listener.onResult(null);
	}
}

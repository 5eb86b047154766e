package com.nd.hilauncherdev.launcher.navigation.inapp;

import android.os.Handler;
import android.os.Message;

/**
 * Redraws the related-app list of the in-app result when a download or install changed.
 */
final class HandlerMessageCallback implements Handler.Callback {
	final InappLinearLayout layout;

	HandlerMessageCallback(InappLinearLayout layout) {
		this.layout = layout;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		layout.adapter.notifyDataSetChanged();
		return true;
	}
}

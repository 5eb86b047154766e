/*
 * Handler tied to one BrightnessActivity that finishes that activity when it receives a message
 * whose what is 1, then passes every message to the default handling.
 */
package com.nd.hilauncherdev.myphone.battery;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that closes the brightness activity on timeout.
 */
final class BrightnessTimeoutHandler extends Handler {

	final BrightnessActivity activity;

	BrightnessTimeoutHandler(BrightnessActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 1) {
			activity.finish();
		}
		super.handleMessage(message);
	}
}

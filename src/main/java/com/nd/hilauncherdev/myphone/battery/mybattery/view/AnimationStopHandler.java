/*
 * Handles messages on the battery layout's handler: message 0 stops the refresh icon's animation
 * and makes it unclickable, and other codes are ignored.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.os.Handler;
import android.os.Message;

final class AnimationStopHandler extends Handler {
	final MyBatteryManageLayout	layout;

	AnimationStopHandler(final MyBatteryManageLayout myBatteryManageLayout) {
		layout = myBatteryManageLayout;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
			case 0:
				layout.refreshIcon.setClickable(false);
				layout.refreshIcon.clearAnimation();
				break;
		}
	}
}

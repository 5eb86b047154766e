/*
 * Handler that reloads the owning CommonSwitchView's switches when it receives message code 1 or
 * 2.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

import android.os.Handler;
import android.os.Message;

final class CommonSwitchHandler extends Handler {

	final CommonSwitchView owner;

	CommonSwitchHandler(CommonSwitchView mainWidget) {
		owner = mainWidget;
	}

	public final void handleMessage(Message message) {
		// Both codes take the same action, and any other code is dropped without effect.
		switch (message.what) {
			case 1 :
				owner.reloadSwitches();
				break;
			case 2 :
				owner.reloadSwitches();
				break;
			default :
				break;
		}
	}
}

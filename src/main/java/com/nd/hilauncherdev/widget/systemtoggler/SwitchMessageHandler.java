/*
 * A Handler that refreshes the activity's main view whenever it receives message code 1 or 2.
 */
package com.nd.hilauncherdev.widget.systemtoggler;

import android.os.Handler;
import android.os.Message;

final class SwitchMessageHandler extends Handler {
	final SystemSwitchDetailActivity activity;
	SwitchMessageHandler(SystemSwitchDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Any other message code is ignored.
		switch (msg.what) {
		case 1:
			activity.mainView.refreshAll();
			break;
		case 2:
			activity.mainView.refreshAll();
			break;
		}
	}
}

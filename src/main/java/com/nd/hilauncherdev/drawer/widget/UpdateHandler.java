package com.nd.hilauncherdev.drawer.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

/**
 * Message 1 (a shop sync saved its widgets) fetches the widgets' preview parameters and then
 * broadcasts a widget refresh.
 */
final class UpdateHandler extends Handler {

	UpdateHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			new RefreshWidgetsThread(this, new ArrayList(DynamicApkChecker.getRemoteWidgets())).start();
		}
	}
}

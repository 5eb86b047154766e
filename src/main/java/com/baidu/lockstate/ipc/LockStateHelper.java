package com.baidu.lockstate.ipc;

import android.content.Context;

/**
 * After the launcher started the lock screen application's service, it binds to its lock state
 * service and sets the screen locked. The bind waits for the service, so it runs off the caller's
 * thread.
 */
public final class LockStateHelper {

	public static void onLockServiceStarted(Context context) {
		final Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
		new Thread("LockState") {
			@Override
			public void run() {
				LockStateConnection connection = new LockStateConnection(appContext);
				connection.lock();
				connection.unbind();
			}
		}.start();
	}
}

package com.nd.hilauncherdev.settings.assit;

import android.content.Context;
import android.content.Intent;

/**
 * Broadcasts that switch the lock screen app on or off, sent when the lock screen setting
 * changes.
 */
public final class LockBroadcastFactory {

	public static final String ACTION_ENABLE_LOCK = "com.nd.hilauncherdev.lockscreen.ENABLE";
	public static final String ACTION_DISABLE_LOCK = "com.nd.hilauncherdev.lockscreen.DISABLE";

	/** The lock app with this package becomes the lock screen. */
	public static Intent createEnableLockIntent(String packageName) {
		Intent intent = new Intent(ACTION_ENABLE_LOCK);
		intent.putExtra("lock_package", packageName);
		return intent;
	}

	/** No lock screen app. */
	public static Intent createDisableLockIntent() {
		return new Intent(ACTION_DISABLE_LOCK);
	}

	/** Opens the chosen lock app, so that it can set itself up; nothing when it is not installed. */
	public static void applyLock(Context context, String packageName) {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (launch != null) {
			context.startActivity(launch);
		}
	}
}

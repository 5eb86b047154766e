package com.nd.hilauncherdev.launcher.navigation.inapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * An app was installed or removed: the result is shown again, installed apps first.
 */
final class PackageChangeReceiver extends BroadcastReceiver {
	final InappLinearLayout layout;

	private PackageChangeReceiver(InappLinearLayout layout) {
		this.layout = layout;
	}

	PackageChangeReceiver(InappLinearLayout layout, byte unused) {
		this(layout);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		layout.render();
	}
}

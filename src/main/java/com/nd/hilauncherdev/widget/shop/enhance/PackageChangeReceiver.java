/*
 * Broadcast receiver that passes the "pkg" string extra of each non-null intent to
 * `InstallWidgetContainerView.updatePackage` for the view it was built with.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PackageChangeReceiver extends BroadcastReceiver {
	final InstallWidgetContainerView view;

	private PackageChangeReceiver(InstallWidgetContainerView view) {
		super();
		this.view = view;
	}

	/**
	 * The byte argument is not used; this constructor only forwards to the private one.
	 */
	PackageChangeReceiver(InstallWidgetContainerView view, byte b) {
		this(view);
	}

	public final void onReceive(Context context, Intent intent) {
		// A null intent is dropped; a missing "pkg" extra is passed on as null.
		if (intent != null) {
			final String stringExtra = intent.getStringExtra("pkg");
			InstallWidgetContainerView.updatePackage(this.view, stringExtra);
		}
	}
}

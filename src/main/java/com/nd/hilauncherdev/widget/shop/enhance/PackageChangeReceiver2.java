/*
 * Broadcast receiver that forwards the "pkg" string extra of each received intent to its container
 * view through OnlineWidgetContainerView.access$2000.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PackageChangeReceiver2 extends BroadcastReceiver {

	final OnlineWidgetContainerView container;

	private PackageChangeReceiver2(OnlineWidgetContainerView view) {
		this.container = view;
	}

	/**
	 * The byte argument is unused; this constructor only delegates to the private one.
	 */
	PackageChangeReceiver2(OnlineWidgetContainerView view, byte ignored) {
		this(view);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Null intents are skipped, but a missing "pkg" extra still forwards null.
		if (intent != null) {
			String packageName = intent.getStringExtra("pkg");
			OnlineWidgetContainerView.access$2000(this.container, packageName);
		}
	}
}

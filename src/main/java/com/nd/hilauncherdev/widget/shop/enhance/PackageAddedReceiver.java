package com.nd.hilauncherdev.widget.shop.enhance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A package was installed: its widget leaves the online list and counts as newly added.
 */
final class PackageAddedReceiver extends BroadcastReceiver {
	final OnlineWidgetContainerView view;

	private PackageAddedReceiver(OnlineWidgetContainerView view) {
		super();
		this.view = view;
	}

	PackageAddedReceiver(OnlineWidgetContainerView view, byte b) {
		this(view);
	}

	public final void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getData() != null) {
			final String packageName = intent.getData().getSchemeSpecificPart();
			OnlineWidgetContainerView.removeWidgetAndMarkNew(this.view, packageName);
		}
	}
}

package com.nd.hilauncherdev.widget.shop.enhance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards the "pkg" extra to onPackageChanged; a null intent is ignored.
 */
final class OnlinePackageReceiver extends BroadcastReceiver {
	final OnlineWidgetContainerView view;

	private OnlinePackageReceiver(OnlineWidgetContainerView view) {
		super();
		this.view = view;
	}

	OnlinePackageReceiver(OnlineWidgetContainerView view, byte b) {
		this(view);
	}

	public final void onReceive(Context context, Intent intent) {
		if (intent != null) {
			final String stringExtra = intent.getStringExtra("pkg");
			OnlineWidgetContainerView.onPackageChanged(this.view, stringExtra);
		}
	}
}

package com.nd.hilauncherdev.kitset.resolver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the guide overlays off the screen at once when asked to (the FORCE_HIDE broadcast).
 */
final class ForceHideReceiver extends BroadcastReceiver {

	private final SpiritWindowManager manager;

	ForceHideReceiver(SpiritWindowManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		manager.hideSpirit(context);
	}
}

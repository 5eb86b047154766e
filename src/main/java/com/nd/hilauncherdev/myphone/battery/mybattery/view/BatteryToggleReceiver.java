/*
 * Listens for system switch changes and, for each intent that carries an action, posts an
 * EmptyRunnable to the layout's UI handler.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.content.Intent;

import com.nd.hilauncherdev.widget.systemtoggler.SystemSwitchToggleReceiver;

final class BatteryToggleReceiver extends SystemSwitchToggleReceiver {
	final MyBatteryManageLayout	layout;

	BatteryToggleReceiver(final MyBatteryManageLayout myBatteryManageLayout) {
		layout = myBatteryManageLayout;

	}

	@Override
	protected final void onSwitchChanged(final Intent intent) {
		// Null intents and intents without an action are dropped.
		if (intent != null && intent.getAction() != null) {
			layout.uiHandler.post(new EmptyRunnable(this));
		}
	}
}

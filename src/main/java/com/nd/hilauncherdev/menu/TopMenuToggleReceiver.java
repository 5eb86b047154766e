/*
 * Reacts to system switch broadcasts. A flash broadcast stores its flashToggle extra into
 * SystemToggler.flashEnabled, and a screen-off broadcast turns the flash off if it was on. Any
 * broadcast that has an action then refreshes the menu's shortcuts.
 */
package com.nd.hilauncherdev.menu;

import android.content.Intent;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.widget.systemtoggler.SystemSwitchToggleReceiver;

/***
 * 系统开关状态改变监听
 * 
 */
final class TopMenuToggleReceiver extends SystemSwitchToggleReceiver {

	final TopMenu menu;

	TopMenuToggleReceiver(final TopMenu menu) {
		this.menu = menu;
	}

	@Override
	protected final void onSwitchChanged(final Intent intent) {
		// A null intent or action is ignored without refreshing.
		if (intent != null && intent.getAction() != null) {
			if (intent.getAction().equals(SystemToggler.flashAction)) {
				SystemToggler.flashEnabled = intent.getBooleanExtra("flashToggle", false);
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				if (SystemToggler.flashEnabled) {
					SystemToggler.setFlashState(menu.launcher, false);
				}
			}
			menu.refreshShortcuts();
		}
	}
}

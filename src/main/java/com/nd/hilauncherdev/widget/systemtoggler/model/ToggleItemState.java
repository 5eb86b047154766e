package com.nd.hilauncherdev.widget.systemtoggler.model;

import com.nd.hilauncherdev.app.ActionListener;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * What ToggleViewFactory works out for one switch: its state, icon, action and shortcut.
 */
final class ToggleItemState {
	final byte state;
	final int iconRes;
	final ActionListener listener;
	final ShortcutInfo shortcut;

	ToggleItemState(byte state, int iconRes, ActionListener listener, ShortcutInfo shortcut) {
		this.state = state;
		this.iconRes = iconRes;
		this.listener = listener;
		this.shortcut = shortcut;
	}
}

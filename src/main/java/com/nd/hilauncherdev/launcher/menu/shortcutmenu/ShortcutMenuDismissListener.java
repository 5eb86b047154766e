/*
 * Whenever the popup is dismissed, hides the LauncherShortcutMenu view if the menu has one, then
 * redraws the workspace's current cell layout.
 */
package com.nd.hilauncherdev.launcher.menu.shortcutmenu;

import android.widget.PopupWindow;

/**
 * 监听控件的消失和刷新
 */
final class ShortcutMenuDismissListener implements PopupWindow.OnDismissListener {
	final ShortcutMenu menu;
	ShortcutMenuDismissListener(ShortcutMenu shortcutMenu) {
		menu = shortcutMenu;
	}
	@Override
	public final void onDismiss() {
		if (menu.shortcutMenu != null) {
			menu.shortcutMenu.hide();
		}
		menu.launcher.workspace.getCurrentCellLayout().invalidate();
	}
}

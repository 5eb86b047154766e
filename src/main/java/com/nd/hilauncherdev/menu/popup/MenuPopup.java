package com.nd.hilauncherdev.menu.popup;

import android.view.View;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.menu.homemenu.LauncherHomeMenu;

/**
 * The menu panel as a popup over the home screen: the launcher's home menu.
 */
public final class MenuPopup {

	private final Launcher launcher;

	public MenuPopup(Launcher launcher) {
		this.launcher = launcher;
	}

	public final void show() {
		launcher.showHomeMenu();
	}

	/** Shows the menu again so that it reads its items anew, when it is open. */
	public final void refresh() {
		LauncherHomeMenu menu = getShowingMenu();
		if (menu != null) {
			menu.hide();
			launcher.showHomeMenu();
		}
	}

	public final void dismiss() {
		LauncherHomeMenu menu = getShowingMenu();
		if (menu != null) {
			menu.hide();
		}
	}

	private LauncherHomeMenu getShowingMenu() {
		View view = launcher.findViewById(R.id.home_menu_view);
		if (view instanceof LauncherHomeMenu && view.getVisibility() == View.VISIBLE) {
			return (LauncherHomeMenu) view;
		}
		return null;
	}
}

/*
 * Wraps a TopMenuController built from the launcher and forwards hide, show and dismiss to it only
 * while LauncherHelper reports the launcher available.
 */
package com.nd.hilauncherdev.menu;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.menu.controller.TopMenuController;

/**
 * 上拉菜单管理器
 * 
 * 
 */
public final class TopMenuManager {

	/**
	 * Stays null when the launcher was unavailable at construction.
	 */
	private TopMenuController topMenu;

	public TopMenuManager() {
		if (LauncherHelper.isLauncherAvailable()) {
			topMenu = new TopMenuController(LauncherHelper.getLauncher());
		}
	}

	/** 上拉菜单hide动画 */
	public final void hide() {
		try {
			if (LauncherHelper.isLauncherAvailable()) {
				topMenu.hide();
			} else {
				// Without an available launcher, hide falls back to the launcher's home menu if
				// one can still be fetched; any exception is printed and swallowed.
				Launcher launcher = LauncherHelper.getLauncher();
				if (launcher != null) {
					launcher.showHomeMenu();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 上拉菜单show */
	public final void show() {
		if (LauncherHelper.isLauncherAvailable()) {
			topMenu.show();
		}
	}

	/** 上拉菜单dismiss */
	public final void dismiss() {
		if (LauncherHelper.isLauncherAvailable()) {
			topMenu.dismiss();
		}
	}

}

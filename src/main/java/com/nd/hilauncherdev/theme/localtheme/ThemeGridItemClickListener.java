/*
 * Click on a grid cell's info icon, which is wired only when the theme's showInfoIcon is true. It
 * opens the manager view's info dialog for the theme captured when the cell was bound.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.view.View;

import com.nd.hilauncherdev.theme.dao.ThemeItemConfig;

final class ThemeGridItemClickListener implements View.OnClickListener{

	final ThemeGridAdapter parent;
	
	private final ThemeItemConfig themeInfo;
	
	ThemeGridItemClickListener(ThemeGridAdapter parent, ThemeItemConfig themeInfo) {
		this.parent = parent;
		this.themeInfo = themeInfo;
	}
	
	@Override
	public final void onClick(View v) {
		parent.managerView.showThemeInfoDialog(themeInfo);
	}
}

/*
 * Click handler that hides the menu with animateIn true, then expands the status bar through
 * StatusBarUtil, using the launcher as context.
 */
package com.nd.hilauncherdev.menu;

import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.StatusBarUtil;

final class TopMenuSettingsClickListener implements View.OnClickListener {
	final TopMenu menu;
	
	TopMenuSettingsClickListener(TopMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public final void onClick(View v) {
		menu.animateIn = true;
		menu.hide();
		StatusBarUtil.expand((Context) menu.launcher);
	}
}

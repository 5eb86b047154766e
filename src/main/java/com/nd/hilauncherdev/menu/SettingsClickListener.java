package com.nd.hilauncherdev.menu;

import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.ActionLogger;
import com.nd.hilauncherdev.kitset.util.ActivityUtil;

final class SettingsClickListener implements View.OnClickListener {
	final TopMenu menu;

	SettingsClickListener(final TopMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(final View view) {
		menu.normalAnimation = true;
		menu.hide();
		ActivityUtil.openSystemSettings((Context) menu.launcher);
		ActionLogger.logEvent(menu.launcher, 61101211, "");
	}
}

/*
 * On click, turns off the home menu guide flag and dismisses the guide. It then starts FAQActivity
 * from the launcher when AppContextHolder holds one, and hides the menu in either case.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.myphone.faq.FAQActivity;

final class FaqClickListener implements OnClickListener {
	final LauncherHomeMenu menu;

	FaqClickListener(final LauncherHomeMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(final View v) {
		LauncherSettings.getInstance().setNeedShowHomeMenuGuide(false);
		this.menu.dismissGuide();
		final Launcher launcher;
		launcher = AppContextHolder.getLauncher();
		// With no launcher, no activity starts, but the menu still hides below.
		if (launcher != null) {
			launcher.startActivity(new Intent(launcher, FAQActivity.class));
		}
		this.menu.hide();
	}
}

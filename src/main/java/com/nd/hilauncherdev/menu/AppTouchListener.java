/*
 * On ACTION_UP, hides the TopMenu with the normal animation, starts the shortcut's intent through
 * the menu's launcher and logs a statistics event.
 */
package com.nd.hilauncherdev.menu;

import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

final class AppTouchListener implements View.OnTouchListener {

	final TopMenu menu;
	private final ShortcutInfo info;

	AppTouchListener(final TopMenu menu, final ShortcutInfo info) {
		this.menu = menu;
		this.info = info;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			menu.normalAnimation = true;
			menu.hide();
			// Launch errors are printed and swallowed, so the event below is logged either way.
			try {
				ActivityLauncher.startActivitySafely(menu.launcher, info.intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			StatisticsUtil.logEvent(menu.launcher, 61101211, "");
		}
		// False leaves the touch unconsumed, so other handlers on the view still run.
		return false;
	}
}

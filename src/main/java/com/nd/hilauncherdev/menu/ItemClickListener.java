/*
 * Handles a tap on a top-menu switch item by dispatching the view's tagged ShortcutInfo through
 * the menu's app launcher, with the toggleId deciding whether the menu hides and whether the tap
 * is logged.
 */
package com.nd.hilauncherdev.menu;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.widget.systemtoggler.item.SwitchItem;

final class ItemClickListener implements View.OnClickListener {
	final TopMenu menu;

	ItemClickListener(final TopMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(final View view) {
		// Taps during the show or hide animation are ignored.
		if (menu.animatingShow || menu.animatingHide) {
			return;
		}
		SwitchItem item = (SwitchItem) view.getTag(R.id.tag_switch_item);
		if (item != null) {
			// Value 999 dispatches, hides with the non-normal animation and returns before
			// logging.
			if (item.toggleId == 999) {
				menu.appLauncher.dispatch(menu.launcher, (ShortcutInfo) view.getTag(), 2);
				menu.normalAnimation = false;
				menu.hide();
				return;
			}else if (item.toggleId == -88) {
				//系统设置
				menu.normalAnimation=true;
				menu.hide();
				Intent i = new Intent(menu.launcher, SystemSettingsActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ActivityLauncher.startActivitySafely(menu.launcher, i);
				return;
			}else if (item.toggleId == 997
					|| (item.toggleId == 1 && Build.VERSION.SDK_INT > 16 )) {
				menu.normalAnimation = true;
				menu.hide();
			}
		}
		menu.appLauncher.dispatch(menu.launcher, (ShortcutInfo) view.getTag(), 2);
		StatisticsUtil.logEvent(menu.launcher, 61101211, "");
	}
}

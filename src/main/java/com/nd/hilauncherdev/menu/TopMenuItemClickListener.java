/*
 * Handles taps on top-menu items: the ToggleItem tagged on the view picks the path, and the view's
 * main tag is passed to appManager.dispatch as a ShortcutInfo.
 */
package com.nd.hilauncherdev.menu;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.widget.systemtoggler.model.ToggleItem;

final class TopMenuItemClickListener implements View.OnClickListener {
	final TopMenu menu;

	TopMenuItemClickListener(TopMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(View v) {
		// Clicks during the show or hide sequence are ignored.
		if(menu.isShowing||menu.isHiding)
			return;
		ToggleItem toggleItem = (ToggleItem) v.getTag(R.id.tag_ToggleItemInfo);
		if (toggleItem != null) {
			// Id 999 dispatches, then hides with animateIn false; -88 hides and opens
			// SystemSettingsActivity in a new task, with no dispatch.
			if (toggleItem.toggleId == 999) {
				menu.appManager.dispatch(menu.launcher, (ShortcutInfo) v.getTag(),2);
				menu.animateIn = false;
				menu.hide();
				return;
			} else if (toggleItem.toggleId == -88) {
				menu.animateIn = true;
				menu.hide();
				Intent intent = new Intent(menu.launcher,SystemSettingsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ActivityLauncher.startActivity(menu.launcher, intent);
				return;
			} 
			
			
			// The menu hides first and the click still falls through to dispatch, e.g. id 1 on SDK
			// 17 or later.
			if (toggleItem.toggleId == 997
				|| (toggleItem.toggleId == 1 && 16 < Build.VERSION.SDK_INT) ) { 
				menu.animateIn = true;
				menu.hide();
			}
		}
		menu.appManager.dispatch(menu.launcher, (ShortcutInfo) v.getTag(),2);
	}
}

/*
 * Launches its ShortcutInfo through TopMenu.launchApp whenever a touch on the view ends with
 * ACTION_UP, wherever the finger is.
 */
package com.nd.hilauncherdev.menu;

import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * TopMenu中的Item Touch事件
 * 
 */
final class TopMenuItemTouchListener implements View.OnTouchListener {
	final TopMenu menu;
	private final ShortcutInfo item;
	
	TopMenuItemTouchListener(TopMenu menu, ShortcutInfo item) {
		this.menu = menu;
		this.item = item;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			TopMenu.launchApp(menu, item);
		}
		// Returning false lets the view keep processing the touch normally.
		return false;
	}
}

package com.nd.hilauncherdev.widget.h7n9;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.theme.ThemeManager;

/**
 * Fetches theme drawables off the UI thread, then posts them to uiHandler because views may only
 * be changed on the UI thread.
 */
final class ThemeRefreshTask implements Runnable {
	final H7N9Widget widget;

	ThemeRefreshTask(H7N9Widget h7n9widget) {
		widget = h7n9widget;
	}

	public final void run() {
		Drawable bottomBackground = ThemeManager.getInstance().getDrawable("widget_h7n9_bottom_bg_normal");
		Drawable bottomBackgroundAlt = ThemeManager.getInstance().getDrawable("widget_h7n9_bottom_bg_normal");
		// A transparent drawable used for the header's pressed state.
		ColorDrawable emptyBackground = new ColorDrawable(Color.TRANSPARENT);
		Drawable refreshNormal = ThemeManager.getInstance().getDrawable("widget_h7n9_btn_refresh_normal");
		Drawable refreshPressed = ThemeManager.getInstance().getDrawable("widget_h7n9_btn_refresh_pressed");
		Drawable moreNormal = ThemeManager.getInstance().getDrawable("widget_h7n9_btn_more_normal");
		Drawable morePressed = ThemeManager.getInstance().getDrawable("widget_h7n9_btn_more_pressed");
		ThemeApplyTask themeApplyTask = new ThemeApplyTask(this, bottomBackground, bottomBackgroundAlt, emptyBackground, refreshNormal, refreshPressed, moreNormal, morePressed);
		widget.handler.post(themeApplyTask);
	}
}

/*
 * Builds the 1x1 widget's background and circle drawables from the current theme. It then posts an
 * ApplyWidgetDrawablesTask to the widget's handler to install them. The widget's pressed flag
 * records which background source was used.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.theme.ThemeManager;

/**
 * 加载widget背景
 */
final class LoadWidgetBackgroundTask implements Runnable {
    final WallpaperWidget1x1 widget;

    LoadWidgetBackgroundTask(WallpaperWidget1x1 widgetView) {
        this.widget = widgetView;
    }

    public final void run() {
    	// 背景
    	Drawable background = ThemeManager.getInstance().getCurrentTheme().getThemeResource().getDrawable("widget_wallpaper1x1_bg", false);
    	// If the theme has no background, the default drawable is converted to a bitmap, scaled
    	// for the launcher context, wrapped and used, and pressed is cleared. A themed background
    	// sets pressed to true.
    	if (background == null) {
			Bitmap bitmap = BitmapUtils.toBitmap(ThemeManager.getInstance().getCurrentTheme().getThemeResource().getDefaultDrawable("widget_wallpaper1x1_bg"));
			background = new BitmapDrawable(LauncherContextHolder.getContext().getResources(), BitmapUtils.scaleBitmap(bitmap, LauncherContextHolder.getContext()));
    		widget.pressed = false;
    	} else
    		widget.pressed = true;
        // 按钮背景
    	Drawable circle = ThemeManager.getInstance().getThemeDrawable("widget_wallpaper1x1_circle");
    	// The view changes are handed to the widget's handler, so this method only prepares
    	// drawables.
    	widget.handler.post(new ApplyWidgetDrawablesTask(this, background, circle));
    }
}

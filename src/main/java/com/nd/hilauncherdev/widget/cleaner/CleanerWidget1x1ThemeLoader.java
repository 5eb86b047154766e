/*
 * Loads the 1x1 widget's images from the current theme and hands them to a drawable updater posted
 * on the widget's refresh handler, so views are only touched there. It also records in
 * drawingHidden whether the theme supplied its own background.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.theme.ThemeManager;

final class CleanerWidget1x1ThemeLoader implements Runnable
{

	/**
	 * 清理灵盒
	 */
	final CleanerWidget1x1 widget;

	/**
	 * 构造函数
	 * 
	 * @param parent
	 */
	CleanerWidget1x1ThemeLoader(final CleanerWidget1x1 parent)
	{
		widget = parent;
	}

	@Override
	public final void run()
	{
        Bitmap baseBitmap = null;
        Drawable backgroundDrawable = ThemeManager.getInstance().getCurrentTheme().getResourceLoader()
                .loadDrawable("", false);

        // With no themed background, the theme's default resource is turned into a bitmap and
        // passed through createIconBitmap; drawingHidden is false in that case and true when the
        // themed drawable is used.
        if (backgroundDrawable == null)
		{
			baseBitmap = BitmapUtils
					.toBitmap(ThemeManager.getInstance().getCurrentTheme().getResourceLoader()
							.getDefaultResource(""));
			backgroundDrawable = new BitmapDrawable(LauncherContextHolder.getContext()
					.getResources(), BitmapUtils.createIconBitmap(
					baseBitmap, LauncherContextHolder.getContext()));
			widget.drawingHidden = false;
		}
		else
		{
			widget.drawingHidden = true;
		}

		// The circle and sector come from the theme manager by name in both branches and are
		// passed on as returned.
		final Drawable circle = ThemeManager.getInstance().getThemeDrawable("widget_cleaner1x1_clean_circle");
		final Drawable sector = ThemeManager.getInstance().getThemeDrawable("widget_cleaner1x1_sector");
		// drawingHidden is written before this post, so it already holds the new value when the
		// updater runs.
		widget.refreshHandler.post(new CleanerWidget1x1DrawableUpdater(this,
				backgroundDrawable, circle, sector));
	}
}

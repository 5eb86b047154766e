/*
 * Turns a theme icon into a Bitmap. It tries the current theme's icon for a package, then a
 * drawable parsed by ComponentParser, then the default drawable, and converts the first one found.
 * loadIcon and loadThemeIcon just delegate to loadThemeBitmap.
 */
package com.nd.hilauncherdev.theme.assist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.parser.ComponentParser;

/**
 * 加载主题图片的辅助方法
 */
public class ThemeBitmapLoader {

	public static Bitmap loadThemeBitmap(Context context, String pkgName,
			ShortcutInfo info) {
		Drawable drawable = ThemeManager.getInstance().getIcon(pkgName);
		if (info != null) {
			// iconMissing reports only the theme lookup: it is true when the theme has no icon,
			// even if a fallback below supplies one.
			info.iconMissing = drawable == null;
		}

		if (drawable == null) {
			drawable = ComponentParser
					.parseComponentDrawable(context, pkgName);
			if (drawable == null) {
				drawable = DrawableUtils.getDefaultDrawable(context
						.getResources());
			}
		}

		return DrawableUtils.toBitmap(drawable);
	}


	public static Bitmap loadIcon(Context context, String pkgName, ShortcutInfo info) {
		return loadThemeBitmap(context, pkgName, info);
	}

	public static Bitmap loadThemeIcon(Context context, String pkgName, ShortcutInfo info) {
		return loadThemeBitmap(context, pkgName, info);
	}
}

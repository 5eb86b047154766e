/*
 * Static helpers that classify ShortcutInfo items and turn an icon key into a Bitmap through the
 * shared icon cache and the current theme's icon provider. Both loadIcon overloads use the same
 * order. They check the cache first. When the icon style is "0" they try the provider's
 * getIconDrawable. Then they try findIconDrawable, and last they fall back to getIconDrawable
 * again, masking that result by tablet mode and settings. Each bitmap they build is stored back in
 * the cache under the same key. The ShortcutInfo overload also writes the result and a
 * missing-icon flag into the item.
 */
package com.nd.hilauncherdev.app.ui.view.icon2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.app.LauncherActions;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.upgrade.UpgradeInfo;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.launcher.IconCache;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.theme.ThemeManager;

/**
 * 图标加载相关
 */
public final class IconLoader {

	/**
	 * 是不是启动程序视图
	 *
	 * @return 是不是启动程序视图, 如果是，则，返回真
	 */
	public static boolean isLaunchIntentItem(ShortcutInfo item) {
		if (item != null && item.intent != null && LauncherActions.launchAppAction.equals(item.intent.getAction())) {
			return true;
		}
		return false;
	}

	/**
	 * True only for a non-null item that has a component name and is an UpgradeInfo; an
	 * UpgradeInfo whose componentName is null gives false.
	 */
	public static boolean isUpgradeItem(ShortcutInfo item) {
		if (item != null && item.componentName != null) {
			if (item instanceof UpgradeInfo) {
				return true;
			}
		}
		return false;
	}

	public static Bitmap loadIcon(String intentUri) {
		Bitmap bmp = null;
		try {
			// A cache hit is returned as is, with no theme lookup and no masking.
			bmp = AppContextHolder.getIconCache().getCachedBitmap(intentUri);
			if (bmp == null) {
				// Under icon style "0" the provider's getIconDrawable is tried first, and its
				// result is cached and returned unmasked; if it gives null, the normal lookup
				// below still runs.
				if ("0".equals(IconCache.getIconStyle())) {
					Drawable drawable = ThemeManager.getInstance().getThemeResources().getIconProvider().getIconDrawable(intentUri);
					if (drawable != null) {
						bmp = DrawableUtils.toBitmap(drawable, AppContextHolder.getAppContext());
						AppContextHolder.getIconCache().cacheBitmap(intentUri, bmp);
						return bmp;
					}
				}
				// A drawable found here is a themed icon and is converted without the mask in the
				// else branch; null means the theme has no icon for this key.
				Drawable drawable = ThemeManager.getInstance().getThemeResources().getIconProvider().findIconDrawable(intentUri, false);
				if (drawable == null) {
					drawable = ThemeManager.getInstance().getThemeResources().getIconProvider().getIconDrawable(intentUri);
					// The test is true when intentUri is a suffix of the tray-expand literal, such
					// as the literal itself; that icon is cached unmasked, and nothing is cached
					// when the drawable is null.
					if ("pandahome_style_icon_tray_expand".endsWith(intentUri)) {
						if (drawable != null) {
							bmp = DrawableUtils.toBitmap(drawable, AppContextHolder.getAppContext());
							AppContextHolder.getIconCache().cacheBitmap(intentUri, bmp);
						}
					} else {
						bmp = DrawableUtils.toBitmap(drawable, AppContextHolder.getAppContext());
						// The mask applies on phones, and on tablets only when tablet icons are
						// enabled in settings, the same rule isIconEffectEnabled returns.
						if (AppContextHolder.isTabletMode() && SettingsStore.getInstance().isTabletIconsEnabled()) {
							bmp = BitmapUtils.applyIconMask(bmp, AppContextHolder.getAppContext());
						} else if (!AppContextHolder.isTabletMode()) {
							bmp = BitmapUtils.applyIconMask(bmp, AppContextHolder.getAppContext());
						}
						AppContextHolder.getIconCache().cacheBitmap(intentUri, bmp);
					}
				} else {
					bmp = BitmapUtils.fromDrawable(drawable);
					AppContextHolder.getIconCache().cacheBitmap(intentUri, bmp);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmp;
	}

	/**
	 * Returns item.icon without any lookup when the item is already marked loaded, and null for a
	 * null item; iconLoaded itself is never set here.
	 */
	public static Bitmap loadIcon(ShortcutInfo item, String intentUri) {
		Bitmap bmp = null;
		if (item != null) {
			if (item.iconLoaded) {
				bmp = item.icon;
			} else {
				try {
					bmp = AppContextHolder.getIconCache().getCachedBitmap(intentUri);
					if (bmp != null) {
						item.icon = bmp;
					} else {
						// This early return sets item.icon but leaves item.iconMissing as it was.
						if ("0".equals(IconCache.getIconStyle())) {
							Drawable drawable = ThemeManager.getInstance().getThemeResources().getIconProvider().getIconDrawable(intentUri);
							if (drawable != null) {
								bmp = DrawableUtils.toBitmap(drawable, AppContextHolder.getAppContext());
								AppContextHolder.getIconCache().cacheBitmap(intentUri, bmp);
								item.icon = bmp;
								return bmp;
							}
						}
						Drawable drawable = ThemeManager.getInstance().getThemeResources().getIconProvider().findIconDrawable(intentUri, false);
						if (drawable == null) {
							// iconMissing records whether the theme lacked a dedicated icon for
							// this key; reloadIcon in the drawer view reads it to decide whether
							// to show the mask.
							item.iconMissing = true;
							drawable = ThemeManager.getInstance().getThemeResources().getIconProvider().getIconDrawable(intentUri);
							if ("pandahome_style_icon_tray_expand".endsWith(intentUri)) {
								if (drawable != null) {
									bmp = DrawableUtils.toBitmap(drawable, AppContextHolder.getAppContext());
									AppContextHolder.getIconCache().cacheBitmap(intentUri, bmp);
								}
							} else {
								bmp = DrawableUtils.toBitmap(drawable, AppContextHolder.getAppContext());
								if (AppContextHolder.isTabletMode() && SettingsStore.getInstance().isTabletIconsEnabled()) {
									bmp = BitmapUtils.applyIconMask(bmp, AppContextHolder.getAppContext());
								} else if (!AppContextHolder.isTabletMode()) {
									bmp = BitmapUtils.applyIconMask(bmp, AppContextHolder.getAppContext());
								}
								AppContextHolder.getIconCache().cacheBitmap(intentUri, bmp);
							}
						} else {
							item.iconMissing = false;
							bmp = BitmapUtils.fromDrawable(drawable);
							AppContextHolder.getIconCache().cacheBitmap(intentUri, bmp);
						}
						// The item's icon is assigned on every path through this block, including
						// null from the tray branch when no drawable was found.
						item.icon = bmp;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return bmp;
	}

	/** Whether icons get the style mask: always on phones, on tablets when tablet icons are on (as in loadIcon). */
	public static boolean isIconEffectEnabled() {
		return !AppContextHolder.isTabletMode() || SettingsStore.getInstance().isTabletIconsEnabled();
	}

	/**
	 * 是否使用平板图标
	 */
	public static boolean shouldUseTabletIcons() {
		// With a custom icon set, the answer follows the device's tablet mode; otherwise it
		// follows the user's tablet icons setting.
		return IconCache.isCustomIconSet() ? AppContextHolder.isTabletMode() : SettingsStore.getInstance().isTabletIconsEnabled();
	}
}

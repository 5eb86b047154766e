package com.nd.hilauncherdev.theme.dao;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.nd.hilauncherdev.theme.module.ThemeListItem;
import com.nd.hilauncherdev.theme.parser.ComponentParser;
import com.nd.hilauncherdev.theme.storage.ThemeDirectories;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Finds and loads the pictures of one theme: from its folder (or the folder of a module applied
 * over it), and from the launcher's own resources for the default theme.
 */
public class ThemeRecordLoader {

	private final Context context;

	private final ThemeDbBase theme;

	public ThemeRecordLoader(Context context, ThemeDbBase theme) {
		this.context = context;
		this.theme = theme;
	}

	public ThemeRecordLoader getIconProvider() {
		return this;
	}

	public String getThemeName() {
		return theme.getName();
	}

	/**
	 * The file that holds the picture named key, or null. A module applied for the key's folder
	 * is searched before the theme's own folder.
	 */
	public String findFile(String key, String folder) {
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		if (folder == null) {
			folder = ResourceMappingConfig.getFolder(key);
		}
		ThemeListItem module = theme.getModules().get(folder);
		if (module != null && !TextUtils.isEmpty(module.getModuleId())
				&& !ThemeDbBase.DEFAULT_THEME_ID.equals(module.getModuleId())) {
			String found = DrawableLoader.findDrawablePath(ThemeDirectories.getModulePath(folder, module.getModuleId()), key,
					"", true, true);
			if (found != null) {
				return found;
			}
		}
		if (theme.isDefaultTheme() || TextUtils.isEmpty(theme.getPath())) {
			return null;
		}
		return DrawableLoader.findDrawablePath(theme.getPath(), key, folder, true, true);
	}

	/**
	 * The theme's picture named key; with useDefault, the launcher's own picture when the theme
	 * has none.
	 */
	public Drawable getDrawable(String key, boolean useDefault) {
		String file = findFile(key, null);
		Drawable drawable = null;
		if (file != null) {
			drawable = DrawableLoader.loadDrawable(context, theme.getId(), file,
					context.getResources().getDisplayMetrics().density, false);
		}
		if (drawable == null && (useDefault || theme.isDefaultTheme())) {
			drawable = getDefaultDrawable(key);
		}
		return drawable;
	}

	public Drawable loadDrawable(String key, boolean useDefault) {
		return getDrawable(key, useDefault);
	}

	/** The launcher's own drawable of that name, or null. */
	public Drawable getDefaultDrawable(String key) {
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		int id = context.getResources().getIdentifier(key, "drawable", context.getPackageName());
		if (id == 0) {
			return null;
		}
		try {
			return context.getResources().getDrawable(id);
		} catch (Exception e) {
			return null;
		}
	}

	public Drawable getDefaultResource(String key) {
		return getDefaultDrawable(key);
	}

	/** The theme's icon for an app, by the app's intent uri. */
	public Drawable findIconDrawable(String intentUri, boolean useDefault) {
		String key = ComponentParser.getThemeKeyOfUri(intentUri);
		if (key == null) {
			key = intentUri;
		}
		return getDrawable(key, useDefault);
	}

	public Drawable getIconDrawable(String intentUri) {
		return findIconDrawable(intentUri, false);
	}

	/** The theme's icon for an app, by package name or by "package|activity". */
	public Drawable getAppIcon(String app, boolean useDefault) {
		if (app == null) {
			return null;
		}
		String key;
		if (app.indexOf('|') >= 0) {
			key = ComponentParser.toThemeKey(app.substring(app.indexOf('|') + 1));
		} else {
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(app);
			key = launch != null && launch.getComponent() != null
					? ComponentParser.toThemeKey(launch.getComponent().getClassName())
					: ComponentParser.toThemeKey(app);
		}
		return getDrawable(key, useDefault);
	}

	/** The theme's preview picture. */
	public InputStream openPreviewStream() {
		String file = findFile("preview", "icons");
		if (file == null && !TextUtils.isEmpty(theme.getPath())) {
			file = DrawableLoader.findDrawablePath(theme.getPath(), "preview", "wallpaper", true, true);
		}
		return open(file);
	}

	public InputStream openStream(String key) {
		return open(findFile(key, null));
	}

	private static InputStream open(String file) {
		if (file == null || !new File(file).isFile()) {
			return null;
		}
		try {
			return new FileInputStream(file);
		} catch (IOException e) {
			return null;
		}
	}
}

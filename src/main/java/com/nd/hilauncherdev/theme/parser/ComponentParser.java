package com.nd.hilauncherdev.theme.parser;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.component.ComponentTable;

import java.net.URISyntaxException;
import java.util.List;
import java.util.Locale;

/**
 * Reads the "package|activity" names that themes and defaults use for apps, finds the activity
 * installed for them, and gives the theme icon name ("key") of an app: its activity class in lower
 * case with '.' as '_'.
 */
public class ComponentParser {

	private static ComponentParser instance;

	public static synchronized ComponentParser getInstance() {
		if (instance == null) {
			instance = new ComponentParser();
		}
		return instance;
	}

	/** Kept for the callers that prepare the parser; nothing is cached. */
	public void init() {
	}

	public static String toThemeKey(String className) {
		return className == null ? null : className.toLowerCase(Locale.ENGLISH).replace('.', '_');
	}

	public static boolean isIntentUri(String uri) {
		return uri != null && (uri.startsWith("#Intent;") || uri.contains("#Intent;"));
	}

	public static boolean isUriString(String value) {
		return isIntentUri(value);
	}

	private static Intent parseIntent(String uri) {
		if (uri == null) {
			return null;
		}
		try {
			return Intent.parseUri(uri, 0);
		} catch (URISyntaxException e) {
			return null;
		}
	}

	/** The theme icon name of the app an intent uri starts. */
	public static String getThemeKeyOfUri(String uri) {
		Intent intent = parseIntent(uri);
		return intent == null || intent.getComponent() == null ? null
				: toThemeKey(intent.getComponent().getClassName());
	}

	public static String parsePackageName(String uri) {
		Intent intent = parseIntent(uri);
		if (intent == null) {
			return null;
		}
		if (intent.getComponent() != null) {
			return intent.getComponent().getPackageName();
		}
		return intent.getPackage();
	}

	/** The icon a shortcut's uri names for itself ("iconUri" extra), or null. */
	public static String parseIconUri(String uri) {
		Intent intent = parseIntent(uri);
		return intent == null ? null : intent.getStringExtra("iconUri");
	}

	/** Whether the current theme has its own icon for the intent's app. */
	public static boolean isThemed(Intent intent) {
		return getInstance().getDrawableLoadingInfo(intent) != null;
	}

	/** The theme icon name for a component that the current theme has an icon for, or null. */
	public static String findThemeKey(String component) {
		if (component == null) {
			return null;
		}
		String className = component;
		int cut = Math.max(component.indexOf('|'), component.indexOf('/'));
		if (cut >= 0) {
			className = component.substring(cut + 1);
			if (className.startsWith(".")) {
				className = component.substring(0, cut) + className;
			}
		}
		String key = toThemeKey(className);
		return ThemeManager.getInstance().getCurrentTheme().getResourceLoader().findFile(key, "icons") != null ? key : null;
	}

	/** The current theme's icon file for the intent's app, or null. */
	public String getDrawableLoadingInfo(Intent intent) {
		if (intent == null || intent.getComponent() == null) {
			return null;
		}
		String key = toThemeKey(intent.getComponent().getClassName());
		return ThemeManager.getInstance().getCurrentTheme().getResourceLoader().findFile(key, "icons");
	}

	public String getThemeName(Intent intent) {
		return intent == null || intent.getComponent() == null ? null
				: toThemeKey(intent.getComponent().getClassName());
	}

	/** The theme icon name of "package|activity". */
	public String getThemeKey(String component) {
		if (component == null) {
			return null;
		}
		int cut = component.indexOf('|');
		return toThemeKey(cut >= 0 ? component.substring(cut + 1) : component);
	}

	/**
	 * The installed activity for "package|activity" (class compared without case); when it is
	 * missing, the first installed activity of the same app role.
	 */
	public String[] parseComponents(String component) {
		if (component == null) {
			return null;
		}
		String[] found = findInstalled(component);
		if (found != null) {
			return found;
		}
		for (Object entry : ComponentTable.entries) {
			String[] candidates = (String[]) entry;
			for (String candidate : candidates) {
				if (candidate.equalsIgnoreCase(component)) {
					return parse(candidates);
				}
			}
		}
		return null;
	}

	public String[] getComponent(String component) {
		if (component != null && component.indexOf('|') < 0) {
			// an icon name: the component whose theme key it is
			for (Object entry : ComponentTable.entries) {
				for (String candidate : (String[]) entry) {
					if (component.equals(getThemeKey(candidate))) {
						return parseComponents(candidate);
					}
				}
			}
			return null;
		}
		return parseComponents(component);
	}

	public ComponentName parseComponent(String component) {
		String[] parts = parseComponents(component);
		return parts == null ? null : new ComponentName(parts[0], parts[1]);
	}

	public ComponentName findComponent(String component) {
		return parseComponent(component);
	}

	public ComponentName getComponentName(String component) {
		return parseComponent(component);
	}

	/** "package|activity" as an intent uri of the installed app; other uris are kept. */
	public String resolve(String uri) {
		if (uri == null || isIntentUri(uri) || uri.indexOf('|') < 0) {
			return uri;
		}
		ComponentName name = parseComponent(uri);
		if (name == null) {
			return uri;
		}
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(name);
		return intent.toUri(0);
	}

	/** The first of the candidates that is installed, as {package, activity}. */
	public static String[] parse(Object[] candidates) {
		if (candidates == null) {
			return null;
		}
		for (Object candidate : candidates) {
			String[] found = findInstalled(String.valueOf(candidate));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The app's icon for a package: the current theme's, else the app's own. */
	public static Drawable parseComponentDrawable(Context context, String packageName) {
		if (packageName == null) {
			return null;
		}
		Drawable drawable = ThemeManager.getInstance().getCurrentTheme().getResourceLoader().getAppIcon(packageName, false);
		if (drawable == null) {
			try {
				drawable = context.getPackageManager().getApplicationIcon(packageName);
			} catch (PackageManager.NameNotFoundException e) {
				return null;
			}
		}
		return drawable;
	}

	private static String[] findInstalled(String component) {
		int cut = component.indexOf('|');
		if (cut <= 0) {
			return null;
		}
		String pkg = component.substring(0, cut);
		String cls = component.substring(cut + 1);
		Context context = AppContextHolder.getContext();
		if (context == null) {
			return null;
		}
		PackageManager pm = context.getPackageManager();
		Intent main = new Intent(Intent.ACTION_MAIN);
		main.setPackage(pkg);
		List<ResolveInfo> list = pm.queryIntentActivities(main, 0);
		if (list != null) {
			for (ResolveInfo info : list) {
				ActivityInfo activity = info.activityInfo;
				if (activity != null && activity.name.equalsIgnoreCase(cls)) {
					return new String[] { activity.packageName, activity.name };
				}
			}
		}
		return null;
	}
}

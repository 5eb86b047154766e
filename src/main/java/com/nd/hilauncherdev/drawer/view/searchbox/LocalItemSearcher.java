package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import com.nd.hilauncherdev.drawer.SystemAppPackages;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;
import com.nd.hilauncherdev.kitset.PinyinConverter;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The search box's local results besides the drawer's own items: the phone's tools (the system
 * apps of the known tool packages), the vendor's other system apps, the my-phone entries and the
 * settings screens. A title matches as a drawer item's does: by its characters, or by its pinyin.
 * Apps and settings screens open straight from the result (priority 12); my-phone entries are
 * priority 10.
 */
final class LocalItemSearcher {

	/** The settings screens most users look for. */
	private static final String[] COMMON_SETTINGS = { Settings.ACTION_WIFI_SETTINGS,
			Settings.ACTION_BLUETOOTH_SETTINGS, Settings.ACTION_WIRELESS_SETTINGS,
			Settings.ACTION_DISPLAY_SETTINGS, Settings.ACTION_SOUND_SETTINGS };

	/** The other settings screens. */
	private static final String[] OTHER_SETTINGS = { Settings.ACTION_SETTINGS,
			Settings.ACTION_APPLICATION_SETTINGS, Settings.ACTION_DATE_SETTINGS,
			Settings.ACTION_LOCALE_SETTINGS, Settings.ACTION_LOCATION_SOURCE_SETTINGS,
			Settings.ACTION_SECURITY_SETTINGS, Settings.ACTION_INTERNAL_STORAGE_SETTINGS,
			Settings.ACTION_ACCESSIBILITY_SETTINGS, Settings.ACTION_INPUT_METHOD_SETTINGS,
			Settings.ACTION_DEVICE_INFO_SETTINGS };

	private LocalItemSearcher() {
	}

	static List searchSystemTools(Context context, String keyword) {
		return searchSystemApps(context, keyword, true);
	}

	static List searchVendorCommon(Context context, String keyword) {
		return searchSystemApps(context, keyword, false);
	}

	static List searchMyPhone(Context context, String keyword) {
		QueryMatcher matcher = new QueryMatcher(keyword);
		List results = new ArrayList();
		for (Iterator iterator = MyPhoneShortcuts.getAllEntries(context).iterator(); iterator.hasNext();) {
			ShortcutInfo info = (ShortcutInfo) iterator.next();
			SearchResult result = toResult(matcher, info.title, info.intent, 10);
			if (result != null) {
				result.icon = info.icon;
				results.add(result);
			}
		}
		return results;
	}

	static List searchUserCommon(Context context, String keyword) {
		return searchSettings(context, keyword, COMMON_SETTINGS);
	}

	static List searchSystemSettings(Context context, String keyword) {
		return searchSettings(context, keyword, OTHER_SETTINGS);
	}

	/** The launcher activities of system apps: of the tool packages (tools), or of the others. */
	private static List searchSystemApps(Context context, String keyword, boolean tools) {
		QueryMatcher matcher = new QueryMatcher(keyword);
		List toolPackages = Arrays.asList(SystemAppPackages.systemPackages);
		PackageManager pm = context.getPackageManager();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		List results = new ArrayList();
		for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
			ApplicationInfo app = info.activityInfo.applicationInfo;
			if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0
					|| toolPackages.contains(app.packageName) != tools) {
				continue;
			}
			Intent intent = new Intent(main).setClassName(app.packageName, info.activityInfo.name)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			SearchResult result = toResult(matcher, info.loadLabel(pm), intent, 12);
			if (result != null) {
				result.setPackageName(app.packageName);
				results.add(result);
			}
		}
		return results;
	}

	/** The settings screens of the given actions that the phone has, titled by their labels. */
	private static List searchSettings(Context context, String keyword, String[] actions) {
		QueryMatcher matcher = new QueryMatcher(keyword);
		PackageManager pm = context.getPackageManager();
		List results = new ArrayList();
		for (String action : actions) {
			Intent intent = new Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ResolveInfo info = pm.resolveActivity(intent, 0);
			if (info != null) {
				SearchResult result = toResult(matcher, info.loadLabel(pm), intent, 12);
				if (result != null) {
					results.add(result);
				}
			}
		}
		return results;
	}

	/** A result for the title when the query matches it; null when it doesn't. */
	private static SearchResult toResult(QueryMatcher matcher, CharSequence title, Intent intent, int priority) {
		if (title == null || title.length() == 0) {
			return null;
		}
		String text = title.toString();
		String lowerText = text.toLowerCase();
		QueryMatchResult match = matcher.matchChars(lowerText);
		if (!match.matched && PinyinConverter.containsChinese(lowerText)) {
			// one pinyin syllable per character, as the drawer's items are matched
			match = matcher.match(PinyinConverter.toPinyin(lowerText.replaceAll("(?<=.)(?=.)", " ")));
		}
		if (!match.matched) {
			return null;
		}
		SearchResult result = new SearchResult(matcher.query);
		result.setHighlightPositions(match.positions);
		result.key = intent.toUri(0);
		result.text = text;
		result.priority = priority;
		result.setIntent(intent);
		return result;
	}
}

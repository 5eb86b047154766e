/*
 * Reads and writes shop settings in the private shopdataprefs file, the same file ShopConfigLoader
 * fills from server config. Most methods open the file, then read with a default or write one
 * value and commit synchronously. The themeAppPkg value is a '|'-separated list whose entries
 * split on '=' with the package first. removeThemeAppPkg rewrites that list, while
 * containsThemeAppPkg and findThemeAppPkg only parse it.
 */
package com.nd.hilauncherdev.shop.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nd.hilauncherdev.theme.module.ThemeCategories;

import java.util.HashSet;
import java.util.StringTokenizer;

/**
 * Theme Prefs Utils
 */
public final class ShopPrefs {
	/**
	 * Defaults to true, so it reads as enabled until a false has been stored, such as one copied
	 * from server config.
	 */
	public static boolean isCatPolitenessEnabled(Context context) {
		SharedPreferences settings = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE);
		return settings.getBoolean("isCatPoliteness", true);
	}
	
	/***
	 * 获取主进程id，判断是否在运行
	 * @param context
	 * @return
	 */
	public static boolean isProcessAlive(Context context) {
		SharedPreferences settings = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE);

        boolean isAlive = false;

        final int[] pids = android.os.Process.getPids("/proc", null);

        // -123 marks that saveProcessId never stored an id; the result is then false without
        // scanning.
        final int pid = settings.getInt("processId", -123);

        if (pid != -123) {
            // The saved id counts as alive if it appears anywhere in the current /proc pid list.
            for (int i = 0; i < pids.length; i++) {
                if (pid == pids[i]) {
                    isAlive = true;
                }
            }
        }

        return isAlive;
    }

	/***
	 * 保存进程id
	 * @param context
	 * @param pid
	 */
	public static void saveProcessId(Context context, int pid) {
		SharedPreferences settings = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("processId", pid);
		editor.commit();
	}

    /**
     * Writes false rather than removing the key, so isAutoLogin reads false either way.
     */
    public static void clearAutoLogin(Context context) {
        SharedPreferences settings = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("isAutoLogin", false);
        editor.commit();
    }

    public static boolean isAutoLogin(Context context) {
        SharedPreferences settings = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE);
        return settings.getBoolean("isAutoLogin", false);
    }

	public static void removeThemeAppPkg(Context context, String pkg) {
	    final SharedPreferences shopSettings = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE);

	    final SharedPreferences.Editor editor = shopSettings.edit();

	    final String themeAppPkg = shopSettings.getString("themeAppPkg", "");

	    boolean updateRequired = false;

	    // An empty list needs no rewrite, so nothing is committed.
	    if (themeAppPkg.length() > 0) {
	    	final StringBuilder b = new StringBuilder();

	        StringTokenizer strChars = new StringTokenizer(themeAppPkg, "|");

	        // Appending "" turns a null pkg into the text "null" instead of throwing.
	        final String pkgName = pkg + "";

	        while (strChars.hasMoreTokens()) {
	            final String entry = strChars.nextToken();
	            final StringTokenizer st = new StringTokenizer(entry, "=");

	            // An entry made only of '=' yields no token and is left out of the rebuilt list.
	            if (st.hasMoreTokens()) {
	                final String pSrc = st.nextToken();
	                // Matching ignores case and drops every entry with that package. For example,
	                // removing "A" from "a=x=u|b=y=v" leaves "b=y=v"; other entries keep their
	                // order and text.
	                if (pkgName.equalsIgnoreCase(pSrc)) {
	                    Log.d("ThemeShopV6PreferencesUtils", "Removing pkg " + pSrc);
	                    updateRequired = true;
	                } else {
	                    if (b.length() > 0) {
	                        b.append('|');
	                    }

	                    b.append(entry);
	                }
	            }
	        }

	        if (updateRequired) {
	            editor.putString("themeAppPkg", b.toString());
	        }
	    }

	    // The editor is committed only when something was removed, so an absent package writes
	    // nothing.
	    if (updateRequired) {
	        editor.commit();
	    }
	}

	public static boolean containsThemeAppPkg(Context context, String pkg) {
	    final HashSet<String> existedPkgSet = new HashSet<String>();

	    final SharedPreferences oldTranscodedPrefs = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE);
	    final String themeAppPkgList = oldTranscodedPrefs.getString("themeAppPkg", "");
	    if (themeAppPkgList.length() > 0) {
	        final StringTokenizer strChars = new StringTokenizer(themeAppPkgList, "|");
	        final int tokens = strChars.countTokens();
	        for (int i = 0; i < tokens; i++) {
	            String entry = strChars.nextToken();
	            if (entry == null || entry.equals("")) {
	                continue;
	            }
	            // Whole entries, including any '=' parts, go into the set. This returns true only
	            // when some entry equals pkg exactly and case-sensitively.
	            existedPkgSet.add(entry);
	        }
	    }

	    return existedPkgSet.contains(pkg + "");
	};

	public static boolean findThemeAppPkg(Context context, String pkg, StringBuffer name, StringBuffer downloadurl) {
	    final HashSet<String> existedPkgSet = new HashSet<String>();

	    final SharedPreferences oldTranscodedPrefs = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE);
	    final String themeAppPkgList = oldTranscodedPrefs.getString("themeAppPkg", "");
	    if (themeAppPkgList.length() > 0) {
	        final StringTokenizer strChars = new StringTokenizer(themeAppPkgList, "|");
	        final int tokens = strChars.countTokens();
	        for (int i = 0; i < tokens; i++) {
	            String entry = strChars.nextToken();
	            if (entry == null || entry.equals("")) {
	                continue;
	            }
	            final StringTokenizer st = new StringTokenizer(entry, "=");

	            // Only entries with exactly three '=' parts count, read as package, name and
	            // download URL; others are neither matched nor added to the set.
	            if (st.hasMoreTokens() && st.countTokens() == 3) {
	                String pSrc = st.nextToken();
	                existedPkgSet.add((pSrc + "").toLowerCase());

	                // Every case-insensitive match appends its name and URL, so a package listed
	                // twice leaves both values concatenated in the buffers. For example, pkg "P"
	                // with entry "p=N=U" appends "N" and "U" and returns true.
	                if ((pkg + "").equalsIgnoreCase(pSrc)) {
	                    name.append(st.nextToken());
	                    downloadurl.append(st.nextToken());
	                }
	            }
	        }
	    }

	    return existedPkgSet.contains((pkg + "").toLowerCase());
	}

	/**
	 * Each tip method stores false under its own key and commits at once.
	 */
	public static void disableLockTips(Context context) {
		SharedPreferences settings = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE);
		settings.edit().putBoolean("module_viewpager_tips_for_lock", false).commit();
	}

	public static void disableSmsTips(Context context) {
		SharedPreferences settings = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE);
		settings.edit().putBoolean("module_viewpager_tips_for_sms", false).commit();
	}
	
	public static void disableInputTips(Context context) {
		SharedPreferences settings = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE);
		settings.edit().putBoolean("module_viewpager_tips_for_input", false).commit();
	}

	/***
	 * 取值
	 * @param context
	 * @param key
	 * @param value
	 * @return
	 */
	public static float getFloatPref(Context context, String key, float value) {
		// value is returned when the key is absent. A key stored with another type makes getFloat
		// throw ClassCastException.
		SharedPreferences settings = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE);
		return settings.getFloat(key, value);
	}

	/***
	 * 保存
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putFloatPref(Context context, String key, float value) {
		SharedPreferences settings = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE);
		settings.edit().putFloat(key, value).commit();
	}

	/***
	 * 取值
	 * @param context
	 * @param key
	 * @param value
	 * @return
	 */
	public static boolean getBooleanPref(Context context, String key, boolean value) {
		// value is the default when the key has not been stored.
		SharedPreferences settings = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE);
		return settings.getBoolean(key, value);
	}

	/***
	 * 保存
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putBooleanPref(Context context, String key, boolean value) {
		SharedPreferences settings = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE);
		settings.edit().putBoolean(key, value).commit();
	}

	/** After an update check found updates: the local theme tab shows its badge until opened. */
	public static void markThemeUpdateChecked(Context context) {
		// Sets only the base key; clearThemeUpdateFlags removes it along with one key per
		// category.
		putBooleanPref(context, "show_theme_update_count_flag_", true);
	}

	public static void clearThemeUpdateFlags(Context context) {
		SharedPreferences settings = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove("show_theme_update_count_flag_");
		// Each category adds a key built from the base name plus the entry at index 2 of its row.
		// All removals go through one editor and one commit.
		for(int i=0; i<ThemeCategories.categoryTable.length; i++){
			editor.remove("show_theme_update_count_flag_" + ThemeCategories.categoryTable[i][2]);
		}
		editor.commit();
	}

	public static void setThemeSeriesTips(Context context) {
		SharedPreferences settings = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("theme_series_tips", true);
		editor.commit();
	}

	/**
	 * False until setThemeSeriesTips stores true; nothing in this class sets it back.
	 */
	public static boolean isThemeSeriesTips(Context context) {
		SharedPreferences settings = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE);
		return settings.getBoolean("theme_series_tips", false);
	}
}

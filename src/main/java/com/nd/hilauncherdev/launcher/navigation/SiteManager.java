package com.nd.hilauncherdev.launcher.navigation;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sites of the navigation: the catalogue from the resources, and the sites the user added, kept
 * in the "navigation_sites" preferences as a JSON array.
 */
final class SiteManager {
	private static final String PREFS = "navigation_sites";
	private static final String KEY_SITES = "local_sites";

	private SiteManager() {
	}

	/** Sites the user added, in the order they were added. */
	static List<SiteInfo> getLocalSites(Context context) {
		List<SiteInfo> sites = new ArrayList<SiteInfo>();
		try {
			JSONArray array = new JSONArray(prefs(context).getString(KEY_SITES, "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				sites.add(new SiteInfo(o.getString("name"), o.getString("url")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sites;
	}

	/** Adds a site, or replaces the address of the one with the same name. */
	static boolean saveSite(Context context, String name, String url) {
		List<SiteInfo> sites = getLocalSites(context);
		JSONArray array = new JSONArray();
		boolean replaced = false;
		try {
			for (SiteInfo site : sites) {
				if (site.name.equals(name)) {
					site.url = url;
					replaced = true;
				}
				array.put(new JSONObject().put("name", site.name).put("url", site.url));
			}
			if (!replaced) {
				array.put(new JSONObject().put("name", name).put("url", url));
			}
		} catch (Exception e) {
			return false;
		}
		return prefs(context).edit().putString(KEY_SITES, array.toString()).commit();
	}

	/**
	 * Up to count sites of the catalogue whose names are not in excludeNames (null excludes
	 * nothing).
	 */
	static List<SiteInfo> getSites(Context context, List excludeNames, int count) {
		List<SiteInfo> sites = new ArrayList<SiteInfo>();
		String[] entries = context.getResources().getStringArray(R.array.navigation_sites);
		for (int i = 0; i < entries.length && sites.size() < count; i++) {
			int bar = entries[i].indexOf('|');
			String name = entries[i].substring(0, bar);
			if (excludeNames == null || !excludeNames.contains(name)) {
				SiteInfo site = new SiteInfo(name, entries[i].substring(bar + 1));
				site.viewType = SiteInfo.TYPE_SAVED;
				sites.add(site);
			}
		}
		return sites;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}

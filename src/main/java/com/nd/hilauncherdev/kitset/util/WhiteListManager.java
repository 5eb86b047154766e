/*
 * Reads the cleaner's kept packages from the private preferences file "clean_white_list", through
 * one lazily made shared instance.
 */
package com.nd.hilauncherdev.kitset.util;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Applications that the memory cleaner leaves running, by package (true: kept).
 */
public final class WhiteListManager {

	private static WhiteListManager instance;
	private final SharedPreferences prefs;

	private WhiteListManager(Context context) {
		prefs = context.getSharedPreferences("clean_white_list", Context.MODE_PRIVATE);
	}

	public static synchronized WhiteListManager getInstance(Context context) {
		if (instance == null) {
			// Uses the application context so the singleton holds on to no activity, and falls
			// back to the given context when there is none.
			instance = new WhiteListManager(context.getApplicationContext() == null ? context : context.getApplicationContext());
		}
		return instance;
	}

	public Map<String, Boolean> getWhiteList() {
		Map<String, Boolean> list = new HashMap<String, Boolean>();
		for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
			// Entries of any other type are skipped, so the map holds only boolean values.
			if (e.getValue() instanceof Boolean) {
				list.put(e.getKey(), (Boolean) e.getValue());
			}
		}
		return list;
	}
}

package com.nd.hilauncherdev.kitset;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.datamodel.ContextHolder;

/**
 * The channel ids that the launcher gives the web search (suggestions, search and hot words),
 * as the launcher's server hands them out. Kept in the preferences "configsp"; empty until set.
 */
public class BaiduChannelConfig {

	private static final BaiduChannelConfig instance = new BaiduChannelConfig();

	public static BaiduChannelConfig getInstance() {
		return instance;
	}

	private static SharedPreferences prefs() {
		return ContextHolder.getContext().getSharedPreferences("configsp", Context.MODE_PRIVATE);
	}

	public void setSuggestionChannel(String id) {
		prefs().edit().putString("search_suggestion_channel", id).apply();
	}

	public void setSearchChannel(String id) {
		prefs().edit().putString("search_channel", id).apply();
	}

	public void setHotwordChannel(String id) {
		prefs().edit().putString("search_hotword_channel", id).apply();
	}

	/** The id the search pages are asked with. */
	public String getSearchFrom() {
		return prefs().getString("search_channel", "");
	}

	public String getBaiduFromId() {
		return getSearchFrom();
	}
}

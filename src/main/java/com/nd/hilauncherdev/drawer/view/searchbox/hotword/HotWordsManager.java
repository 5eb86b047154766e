package com.nd.hilauncherdev.drawer.view.searchbox.hotword;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the recommended words and the tag words that come with the client configuration
 * (a JSON object with the arrays "RecommendList" and "TagList").
 */
public final class HotWordsManager {

	private static HotWordsManager instance;

	private static List recommendList = new ArrayList();
	private static List tagList = new ArrayList();

	private HotWordsManager() {
	}

	public static synchronized HotWordsManager getInstance() {
		if (instance == null) {
			instance = new HotWordsManager();
		}
		return instance;
	}

	public static List parseRecommendList(String content) {
		return parseWords(content, "RecommendList");
	}

	public static List parseTagList(String content) {
		return parseWords(content, "TagList");
	}

	public static synchronized void saveRecommendList(List list) {
		recommendList = list == null ? new ArrayList() : new ArrayList(list);
	}

	public static synchronized void saveTagList(List list) {
		tagList = list == null ? new ArrayList() : new ArrayList(list);
	}

	/** The words of one array of the content; an empty list when it is missing or not JSON. */
	private static List parseWords(String content, String key) {
		List result = new ArrayList();
		if (content == null) {
			return result;
		}
		try {
			JSONArray array = new JSONObject(content).optJSONArray(key);
			for (int i = 0; array != null && i < array.length(); i++) {
				String word = array.optString(i, null);
				if (word != null && word.length() > 0) {
					result.add(word);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}

package com.nd.hilauncherdev.drawer.view.searchbox.suggest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.hilauncherdev.drawer.view.searchbox.model.HotWord;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.url.UrlConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The search box's hot words, online suggestions and the market's apps for a text. They come
 * from the launcher's servers through ShopUtils.fetchUrl, which asks the server that the
 * launcher.server setting names (nothing is requested without one).
 * <p>
 * The hot word server (UrlConfig.hotKeyUrl; "&page=" picks a page, "&kw=" asks for the words
 * that go with a typed text) answers {"PageCount": n, "Words": [{"Word", "Url", "Identifier",
 * "ImageUrl", "Color", "Type"}]}. The data server (UrlConfig.dataUrl with "&keyword=") answers
 * {"Apps": [{"Id", "Title", "Package", "Summary", "IconUrl", "Link", "Version", "VersionCode",
 * "Category", "Badge", "Tag"}]}.
 */
public final class SearchSuggestions {

	/** Hot words of the search widgets, as SearchItems; null until first loaded. */
	public static List cachedItems;

	/** Seconds between two hot word refreshes. */
	private static final int REFRESH_INTERVAL_SECONDS = 3600;

	/** Pages of navigation hot words the server last said it has. */
	private static int pageCount = 1;

	private SearchSuggestions() {
	}

	public static boolean checkNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static int getRefreshIntervalSeconds() {
		return REFRESH_INTERVAL_SECONDS;
	}

	/** Fetches the hot words from the server, as SearchItems; null when none could be had. */
	public static List fetchServerItems() {
		List words = fetchWords("");
		if (words == null) {
			return null;
		}
		List items = new ArrayList();
		for (Object o : words) {
			HotWord word = (HotWord) o;
			SearchItem item = new SearchItem(word.word, word.url, tagOf(word.type));
			item.label = word.identifier;
			item.imageUrl = word.imageUrl;
			if (!TextUtils.isEmpty(word.color)) {
				item.textColor = ColorUtils.parseColorWithFallback(word.color, item.textColor);
			}
			items.add(item);
		}
		return items;
	}

	/** The hot word type as the tag the widgets dispatch on (as HotwordDataProvider maps it). */
	private static String tagOf(String type) {
		if ("2".equals(type)) {
			return "5";
		} else if ("1".equals(type)) {
			return "6";
		} else if ("4".equals(type)) {
			return "7";
		}
		return "1";
	}

	/** The words the server suggests for a typed text (Strings); null when none could be had. */
	public static List fetchSuggestions(CharSequence constraint) {
		List words = fetchWords("&kw=" + Uri.encode(constraint.toString()));
		if (words == null) {
			return null;
		}
		List result = new ArrayList();
		for (Object o : words) {
			String word = ((HotWord) o).word;
			if (!TextUtils.isEmpty(word)) {
				result.add(word);
			}
		}
		return result;
	}

	/** Apps the market finds for a text, as SearchItems; an empty list when none could be had. */
	public static List searchOnline(Context context, CharSequence text) {
		List result = new ArrayList();
		if (TextUtils.isEmpty(text)) {
			return result;
		}
		String content = ShopUtils.fetchUrl(UrlConfig.dataUrl + "&keyword=" + Uri.encode(text.toString()), "UTF-8");
		try {
			JSONArray apps = content == null ? null : new JSONObject(content).optJSONArray("Apps");
			for (int i = 0; apps != null && i < apps.length(); i++) {
				JSONObject app = apps.getJSONObject(i);
				SearchItem item = new SearchItem();
				item.name = app.optString("Id");
				item.label = app.optString("Title");
				item.action = app.optString("Package");
				item.subtitle = app.optString("Summary");
				item.imageUrl = app.optString("IconUrl");
				item.link = app.optString("Link");
				item.note = app.optString("Version");
				item.priority = app.optInt("VersionCode");
				item.category = app.optString("Category");
				item.badge = app.optString("Badge");
				item.tag = app.optString("Tag");
				result.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The HotWords of the hot word server's answer to hotKeyUrl with the query appended; null when
	 * there is no answer. Keeps the page count the server gives.
	 */
	static List fetchWords(String query) {
		String content = ShopUtils.fetchUrl(UrlConfig.hotKeyUrl + query, "UTF-8");
		if (content == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(content);
			if (json.has("PageCount")) {
				pageCount = Math.max(1, json.optInt("PageCount"));
			}
			JSONArray array = json.optJSONArray("Words");
			List words = new ArrayList();
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				HotWord word = new HotWord();
				word.word = o.optString("Word");
				word.url = o.optString("Url");
				word.identifier = o.optString("Identifier");
				word.imageUrl = o.optString("ImageUrl");
				word.color = o.optString("Color");
				word.type = o.optString("Type");
				words.add(word);
			}
			return words;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Cached hot words that contain the keyword. */
	public static List getWords(String keyword) {
		List result = new ArrayList();
		if (keyword == null || cachedItems == null) {
			return result;
		}
		for (Object o : cachedItems) {
			SearchItem item = (SearchItem) o;
			if (item.text != null && item.text.contains(keyword)) {
				result.add(item.text);
			}
		}
		return result;
	}

	public static int getItemCount() {
		return cachedItems == null ? 0 : cachedItems.size();
	}

	/**
	 * count cached hot words from offset; wrap goes on from the start when the end is reached, so
	 * the list is full whenever there are enough words.
	 */
	public static List getItems(int offset, int count, boolean wrap) {
		List result = new ArrayList();
		int size = getItemCount();
		for (int i = 0; i < count && i < size; i++) {
			int index = offset + i;
			if (index >= size) {
				if (!wrap) {
					break;
				}
				index %= size;
			}
			result.add(cachedItems.get(index));
		}
		return result;
	}

	/** Pages of the navigation hot words as the server last said; at least one, so callers can wrap by it. */
	public static int getPageCount() {
		return pageCount;
	}

	/** The HotWords of one page (from 0) of the navigation hot words; null when it can't be had. */
	public static List loadPage(int index) {
		return fetchWords("&page=" + (index + 1));
	}
}

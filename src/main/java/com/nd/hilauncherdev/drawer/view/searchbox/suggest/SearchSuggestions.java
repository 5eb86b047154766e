package com.nd.hilauncherdev.drawer.view.searchbox.suggest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The search box's hot words and online suggestions. Both come from the search provider's server,
 * which this build does not reach: the fetches return empty lists, and the hot word cache stays
 * as it was last set.
 */
public final class SearchSuggestions {

	/** Hot words of the search widgets, as SearchItems; null until first loaded. */
	public static List cachedItems;

	/** Seconds between two hot word refreshes. */
	private static final int REFRESH_INTERVAL_SECONDS = 3600;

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

	/** Fetches the hot words from the server: none here. */
	public static List fetchServerItems() {
		return new ArrayList();
	}

	/** Suggestions the provider gives for a typed text: none without its server. */
	public static List fetchSuggestions(CharSequence constraint) {
		return new ArrayList();
	}

	/** Apps the market finds for a text (SearchItems): none without its server. */
	public static List searchOnline(Context context, CharSequence text) {
		return new ArrayList();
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

	/** Pages of the navigation hot words; at least one, so callers can wrap by it. */
	public static int getPageCount() {
		return 1;
	}

	/** The HotWords of one page of the navigation hot words, which come from the server: none here. */
	public static List loadPage(int index) {
		return new ArrayList();
	}
}

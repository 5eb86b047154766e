package com.nd.hilauncherdev.drawer.view.searchbox.suggest;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The search box's hot words, a page at a time: the hot words of the server (SearchSuggestions,
 * fetched on first use) in a random order, shuffled again each time all of them were shown.
 */
public final class RecommendProvider {

	/** Hot words on one page of the search box. */
	private static final int PAGE_SIZE = 9;

	private static RecommendProvider instance;

	private final List shuffled = new ArrayList();
	private int offset;

	private RecommendProvider() {
	}

	public static synchronized RecommendProvider getInstance() {
		if (instance == null) {
			instance = new RecommendProvider();
		}
		return instance;
	}

	/** The next page of SearchItems; an empty list when there are no hot words. */
	public synchronized List nextShuffledPage(Context context) {
		if (SearchSuggestions.cachedItems == null && SearchSuggestions.checkNetwork(context)) {
			SearchSuggestions.cachedItems = SearchSuggestions.fetchServerItems();
		}
		if (offset >= shuffled.size()) {
			shuffled.clear();
			if (SearchSuggestions.cachedItems != null) {
				shuffled.addAll(SearchSuggestions.cachedItems);
			}
			Collections.shuffle(shuffled);
			offset = 0;
		}
		List page = new ArrayList(shuffled.subList(offset, Math.min(offset + PAGE_SIZE, shuffled.size())));
		offset += PAGE_SIZE;
		return page;
	}
}

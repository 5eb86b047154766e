package com.nd.hilauncherdev.kitset;

/**
 * Words of a search query.
 */
public final class QueryTokenizer {

	/** The query's words (split at blanks); none for an empty query. */
	public static String[] tokenize(String query) {
		if (query == null || query.trim().length() == 0) {
			return new String[0];
		}
		return query.trim().split("\\s+");
	}
}

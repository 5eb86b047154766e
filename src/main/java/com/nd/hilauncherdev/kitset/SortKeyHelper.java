package com.nd.hilauncherdev.kitset;

/**
 * Patterns that find a word's letters in order in a sort key (the initials of a name's pinyin).
 */
public final class SortKeyHelper {

	/** "abc" with "%" gives "a%b%c%", a LIKE pattern of the letters in order. */
	public static String buildPattern(String key, String wildcard) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < key.length(); i++) {
			sb.append(key.charAt(i)).append(wildcard);
		}
		return sb.toString();
	}
}

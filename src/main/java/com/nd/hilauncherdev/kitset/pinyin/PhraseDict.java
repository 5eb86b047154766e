package com.nd.hilauncherdev.kitset.pinyin;

/**
 * The pinyin syllables, in dictionary order, that a typed pinyin query is split into.
 */
public final class PhraseDict {

	private static String[] entries;

	public static synchronized String[] getEntries() {
		if (entries == null) {
			entries = PinyinTable.syllables();
		}
		return entries;
	}
}

package com.nd.hilauncherdev.kitset.pinyin;

/**
 * Readings of the characters 0x8f9f to 0x9fa5 (the 5th block of the CJK range), one entry
 * each, its readings joined by ','.
 */
public final class PinyinDict5 {

	private static String[] entries;

	public static synchronized String[] getEntries() {
		if (entries == null) {
			entries = PinyinTable.entries(0x8f9f, 0x9fa6);
		}
		return entries;
	}
}

package com.nd.hilauncherdev.kitset.pinyin;

/**
 * Readings of the characters 0x7f37 to 0x8f9e (the 4th block of the CJK range), one entry
 * each, its readings joined by ','.
 */
public final class PinyinDict4 {

	private static String[] entries;

	public static synchronized String[] getEntries() {
		if (entries == null) {
			entries = PinyinTable.entries(0x7f37, 0x8f9f);
		}
		return entries;
	}
}

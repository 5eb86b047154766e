package com.nd.hilauncherdev.kitset.pinyin;

/**
 * Readings of the characters 0x6ecf to 0x7f36 (the 3th block of the CJK range), one entry
 * each, its readings joined by ','.
 */
public final class PinyinDict3 {

	private static String[] entries;

	public static synchronized String[] getEntries() {
		if (entries == null) {
			entries = PinyinTable.entries(0x6ecf, 0x7f37);
		}
		return entries;
	}
}

package com.nd.hilauncherdev.kitset.pinyin;

/**
 * Readings of the characters 0x5e67 to 0x6ece (the 2th block of the CJK range), one entry
 * each, its readings joined by ','.
 */
public final class PinyinDict2 {

	private static String[] entries;

	public static synchronized String[] getEntries() {
		if (entries == null) {
			entries = PinyinTable.entries(0x5e67, 0x6ecf);
		}
		return entries;
	}
}

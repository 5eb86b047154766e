package com.nd.hilauncherdev.kitset.pinyin;

/**
 * Readings of the characters 0x4e00 to 0x5e66 (the 1th block of the CJK range), one entry
 * each, its readings joined by ','.
 */
public final class PinyinDict1 {

	private static String[] entries;

	public static synchronized String[] getEntries() {
		if (entries == null) {
			entries = PinyinTable.entries(0x4e00, 0x5e67);
		}
		return entries;
	}
}

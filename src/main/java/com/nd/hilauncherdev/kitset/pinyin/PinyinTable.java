package com.nd.hilauncherdev.kitset.pinyin;

import java.util.Set;
import java.util.TreeSet;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Readings of the Chinese characters, from pinyin4j: lower case, no tones, "v" for ü.
 */
final class PinyinTable {

	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/** The readings of one character, without repeats, joined by ','; the character itself if it has none. */
	static String readings(char c) {
		String[] all;
		try {
			all = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			all = null;
		}
		if (all == null || all.length == 0) {
			return String.valueOf(c);
		}
		StringBuilder sb = new StringBuilder();
		for (String reading : all) {
			if (reading.length() > 0 && !("," + sb + ",").contains("," + reading + ",")) {
				if (sb.length() > 0) {
					sb.append(',');
				}
				sb.append(reading);
			}
		}
		return sb.toString();
	}

	/** The readings of the characters from start to end (end not included), one entry each. */
	static String[] entries(int start, int end) {
		String[] entries = new String[end - start];
		for (int c = start; c < end; c++) {
			entries[c - start] = readings((char) c);
		}
		return entries;
	}

	/** Every syllable that some character is read as, in dictionary order. */
	static String[] syllables() {
		Set<String> set = new TreeSet<String>();
		for (int c = 0x4e00; c <= 0x9fa5; c++) {
			String r = readings((char) c);
			if (r.charAt(0) < 0x80) {
				for (String s : r.split(",")) {
					set.add(s);
				}
			}
		}
		return set.toArray(new String[set.size()]);
	}
}

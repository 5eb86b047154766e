package com.nd.hilauncherdev.kitset.util;

import java.text.Collator;
import java.util.Locale;

/**
 * Orderings of the launcher's lists: titles as a reader of the phone's language sorts them
 * (Chinese by pinyin), and numbers.
 */
public final class CompareUtils {

	private static final Collator COLLATOR = Collator.getInstance(Locale.CHINA);

	/** Orders titles; a missing title comes last. */
	public static int compareStrings(String lhs, String rhs) {
		if (lhs == null) {
			return rhs == null ? 0 : 1;
		}
		if (rhs == null) {
			return -1;
		}
		return COLLATOR.compare(lhs.trim(), rhs.trim());
	}

	public static int compareInts(int lhs, int rhs) {
		return lhs < rhs ? -1 : (lhs == rhs ? 0 : 1);
	}
}

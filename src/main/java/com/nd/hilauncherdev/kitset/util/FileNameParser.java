package com.nd.hilauncherdev.kitset.util;

import java.io.File;

/**
 * Reads a downloaded resource's kind from its file name, "KIND_NAME.ext" (31 to 35 are
 * drawables): the kind as the number, NAME.ext as the text.
 */
final class FileNameParser {

	/** null when the name does not start with a number and '_'. */
	static IntStringPair parse(String path) {
		if (path == null) {
			return null;
		}
		String name = new File(path).getName();
		int sep = name.indexOf('_');
		if (sep <= 0) {
			return null;
		}
		try {
			return new IntStringPair(Integer.parseInt(name.substring(0, sep)), name.substring(sep + 1));
		} catch (NumberFormatException e) {
			return null;
		}
	}
}

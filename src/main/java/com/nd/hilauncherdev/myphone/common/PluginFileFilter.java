/*
 * Filename filter for directory listings that accepts plugin archives: names that contain the
 * given keyword and end in .jar or .apk.
 */
package com.nd.hilauncherdev.myphone.common;

import java.io.File;
import java.io.FilenameFilter;

final class PluginFileFilter implements FilenameFilter {

	private final String keyword;

	PluginFileFilter(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public boolean accept(File dir, String filename) {
		// A null name is rejected before contains is called on it.
		if (filename == null) {
			return false;
		}

		// Matching is case-sensitive and the keyword may appear anywhere in the name.
		if (filename.contains(keyword)
				&& (filename.endsWith(".jar") || filename.endsWith(".apk"))) {
			return true;
		}

		return false;
	}
}

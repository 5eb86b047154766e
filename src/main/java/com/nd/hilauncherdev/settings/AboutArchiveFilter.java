/*
 * Accepts a file name only when it is non-null and ends in ".jar" or ".apk", matched
 * case-sensitively; the directory argument is not consulted.
 */
package com.nd.hilauncherdev.settings;

import java.io.File;
import java.io.FilenameFilter;

final class AboutArchiveFilter implements FilenameFilter{
	
	final AboutSettingsActivity activity;
	
	AboutArchiveFilter(AboutSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean accept(File dir, String name) {
		return name != null
				&& (name.endsWith(".jar") || name.endsWith(".apk"));
	}
}

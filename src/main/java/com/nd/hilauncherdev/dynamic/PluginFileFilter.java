/*
 * Filename filter accepting only non-null names ending in ".jar" or ".apk"; the directory is
 * ignored.
 */
package com.nd.hilauncherdev.dynamic;

import java.io.File;
import java.io.FilenameFilter;

final class PluginFileFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String filename) {

		boolean flag = false;

		// The suffix test is case-sensitive, so a name like "a.APK" is rejected.
		if (filename != null && (filename.endsWith(".jar") || filename.endsWith(".apk"))) {
			flag = true;
		}
		return flag;
	}

}

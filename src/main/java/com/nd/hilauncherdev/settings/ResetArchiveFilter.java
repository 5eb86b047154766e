package com.nd.hilauncherdev.settings;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filename filter that keeps names ending in ".jar" or ".apk", case-sensitively, and rejects a
 * null name; the directory argument plays no part.
 */
final class ResetArchiveFilter implements FilenameFilter{
	
	final BackupResetSettingsActivity activity;
	
	ResetArchiveFilter(BackupResetSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean accept(File dir, String name) {
		return name != null
				&& (name.endsWith(".jar") || name.endsWith(".apk"));
	}

}

package com.nd.hilauncherdev.settings;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;

import com.nd.hilauncherdev.kitset.util.FileUtil;

/**
 * Callback for a reset directory: deletes each file handed to it, except the archives (.jar, .apk)
 * that the given filter keeps.
 */
final class ResetDirectoryCleaner implements FileFilter {

	private final FilenameFilter keep;

	ResetDirectoryCleaner(FilenameFilter keep) {
		this.keep = keep;
	}

	@Override
	public final boolean accept(File file) {
		if (!keep.accept(file.getParentFile(), file.getName())) {
			FileUtil.delete(file.getPath());
		}
		return false;
	}
}

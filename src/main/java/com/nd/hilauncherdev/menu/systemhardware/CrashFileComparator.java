/*
 * Orders files by last-modified time, newest first, and files with equal times compare as 0.
 */
package com.nd.hilauncherdev.menu.systemhardware;

import java.io.File;
import java.util.Comparator;

/**
 * Newest crash log first.
 */
final class CrashFileComparator implements Comparator<File> {
	final PandaHomeCheckActivity activity;

	CrashFileComparator(PandaHomeCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int compare(File a, File b) {
		long ta = a.lastModified(), tb = b.lastModified();
		// Comparing the times avoids subtracting them, since the difference of two long times may
		// not fit the int result.
		return ta > tb ? -1 : ta < tb ? 1 : 0;
	}
}

/*
 * Accepts every file name except those containing "resetflag", keeping reset flags out of restores
 * and wipes.
 */
package com.nd.hilauncherdev.settings.assit;

import java.io.File;
import java.io.FilenameFilter;

final class ResetFlagFilter implements FilenameFilter {
	@Override
	public final boolean accept(File dir, String name) {
		return !name.contains("resetflag");
	}
}

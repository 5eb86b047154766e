package com.nd.hilauncherdev.widget.shop.data;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the files whose name starts with the given prefix, e.g. the cached images of one widget.
 */
public final class PrefixFileFilter implements FileFilter {

	private final String prefix;

	public PrefixFileFilter(String prefix) {
		this.prefix = prefix;
	}

	@Override
	public final boolean accept(File file) {
		return prefix != null && file.getName().startsWith(prefix);
	}
}

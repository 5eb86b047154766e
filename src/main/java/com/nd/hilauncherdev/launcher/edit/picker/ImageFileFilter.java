/*
 * Filters a directory listing down to readable entries: any existing, readable directory passes,
 * and a readable file passes only when the text from its last dot matches one of the given
 * extensions, ignoring case.
 */
package com.nd.hilauncherdev.launcher.edit.picker;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 图片文件过滤器，接受可读的目录和指定扩展名的文件
 * 
 */
public final class ImageFileFilter implements FilenameFilter {
	private String[] extensions;

	public ImageFileFilter(final String[] extensions) {
		super();
		this.extensions = extensions;
	}

	public final boolean accept(final File directory, final String filename) {
		boolean fileOK = true;

		File file = new File(directory + "/" + filename);
		if (!file.exists() || !file.canRead()) {
			fileOK = false;
		} else {
			if (file.isDirectory()) {
				// 目录直接接受
			} else {
				String name = file.getName();
				fileOK = false;
				// Extensions must include the leading dot, because the suffix is taken from the
				// last dot: "photo.JPG" gives ".JPG", which matches ".jpg". A name with no dot is
				// rejected at once.
				for (String extension : extensions) {
					int start = name.lastIndexOf(".");
					if (start != -1) {
						if (name.substring(start).equalsIgnoreCase(extension)) {
							fileOK = true;
						} else {
							fileOK = false;
						}
						if (fileOK) {
							break;
						}
					} else {
						fileOK = false;
						break;
					}
				}
			}
		}
		return fileOK;
	}
}

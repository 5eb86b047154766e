/*
 * File filter for browsing theme files. It accepts every directory and any file whose extension
 * equals "apt" ignoring case, so "a.APT" passes and "a.zip" fails. A null file yields false.
 */
package com.nd.hilauncherdev.theme.localtheme;

import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.io.File;
import java.io.FileFilter;

final class ThemeFileFilter implements FileFilter {
	
	final LocalThemeManagerActivity managerActivity;
	
	ThemeFileFilter(LocalThemeManagerActivity managerActivity) {
		this.managerActivity = managerActivity;
	}
	
	@Override
	public final boolean accept(File file) {
		if (file != null) {
			if (file.isDirectory()) {
				return true;
			}
			String fileExtension = file.getName();
			if (fileExtension != null
					&& "apt"
							.equalsIgnoreCase(StringUtils.getExtension(fileExtension))) {
				return true;
			}
		}
		return false;
	}
}

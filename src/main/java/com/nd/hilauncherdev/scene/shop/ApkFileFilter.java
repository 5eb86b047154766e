/*
 * Accepts every directory, so a directory walk can descend into it, and any file whose extension
 * is "apt" in any letter case; null files are rejected.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.io.File;
import java.io.FileFilter;

final class ApkFileFilter implements FileFilter {
	
	final SceneShopMainActivity activity;
	
	ApkFileFilter(SceneShopMainActivity aty) {
		this.activity = aty;
	}
	
	@Override
	public final boolean accept(File file) {
		if (file == null) return false;
		
		if (file.isDirectory()) return true;
		
		String fileName = file.getName();
		return fileName != null && "apt".equalsIgnoreCase(StringUtils.getFileExtension(fileName));
	}
}

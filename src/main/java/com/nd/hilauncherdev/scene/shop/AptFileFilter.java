/*
 * Accepts any directory, and any file whose extension from StringUtils.getFileExtension equals
 * "apt" in any letter case. A null file, and every file with another extension or no name, is
 * rejected.
 */
package com.nd.hilauncherdev.scene.shop;

import java.io.File;
import java.io.FileFilter;

import com.nd.hilauncherdev.kitset.util.StringUtils;

final class AptFileFilter implements FileFilter {

    final SceneShopMainActivity activity;

    AptFileFilter(SceneShopMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean accept(File file) {
        if (file != null) {
            if (file.isDirectory()) {
                // Accept all directories
                return true;
            } else {
                String name = file.getName();
                // The case-insensitive match lets "a.APT" pass as well as "a.apt".
                if (name != null && "apt".equalsIgnoreCase(StringUtils.getFileExtension(name))) {
                    return true;
                }
            }
        }
        return false;
    }

}

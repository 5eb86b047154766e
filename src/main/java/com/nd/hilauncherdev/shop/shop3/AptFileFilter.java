/*
 * Filters a listing down to the entries worth showing when looking for APT files: directories, so
 * the listing can go deeper, and files whose extension is apt in any letter case.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.io.File;
import java.io.FileFilter;

/**
 * 查找APT文件用的过滤器类
 */
final class AptFileFilter implements FileFilter {
    final ThemeShopV2MainActivity activity;

    AptFileFilter(ThemeShopV2MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean accept(File file) {
        if (file != null) {
            if (file.isDirectory()) {
                return true;
            }
            String fileName = file.getName();
            if (fileName != null &&
                    "apt".equalsIgnoreCase(StringUtils.getFileExtension(fileName))) {
                return true;
            }
        }
        // A null file also ends here and is rejected.
        return false;
    }
}

package com.nd.hilauncherdev.shop.shop3.appsoft;

import com.nd.hilauncherdev.shop.ShopUtils;

/**
 * Where the shop keeps the pictures of recommended apps.
 */
public final class AppSoftHelper {

    private AppSoftHelper() {
    }

    /** The local file an app icon from iconUrl is cached in. */
    public static String getIconPath(String iconUrl) {
        return ShopUtils.buildImagePath(iconUrl, ShopUtils.IMAGE_DIR);
    }
}

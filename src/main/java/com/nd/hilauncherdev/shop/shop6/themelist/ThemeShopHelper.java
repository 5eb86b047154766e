/*
 * Static helpers. reload and reset each run NdComPlatformHelper.init and then sync, and
 * isSupportedType accepts exactly three type strings.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;

import java.util.HashMap;

public final class ThemeShopHelper {
    private static HashMap cache = new HashMap();
    private static final ThemeShopHelper instance = new ThemeShopHelper();

    public static ThemeShopHelper getInstance() {
        return instance;
    }

    public static void reload() {
        NdComPlatformHelper.init();
        NdComPlatformHelper.sync();
    }

    public static void reset() {
        NdComPlatformHelper.init();
        NdComPlatformHelper.sync();
    }

    /**
     * Matching is exact and case-sensitive, and null returns false because equals is called on the
     * literals.
     */
    public static boolean isSupportedType(String typeText) {
        return "widget@lockscreen".equals(typeText) || "widget@sms".equals(typeText) || "theme".equals(typeText);
    }
}

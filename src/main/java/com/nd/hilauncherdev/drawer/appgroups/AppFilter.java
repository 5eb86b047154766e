/*
 * Static lookup tables for drawer app filtering: two blacklists that are checked by key presence
 * only, and a table of known package numbers built by KnownAppCategoryMap.
 */
package com.nd.hilauncherdev.drawer.appgroups;

import android.content.ComponentName;

import com.nd.hilauncherdev.app.SettingKeys;
import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.util.HashMap;

/**
 * 应用的过滤器.
 */
public final class AppFilter {
    /**
     * 缺省的黑名单.
     */
    public static HashMap componentBlacklist     = new HashMap();

    /**
     * 缺省的黑名单.
     */
    public static HashMap packageBlacklist       = new HashMap();

    /**
     * 已知应用的包名表.
     */
    public final static HashMap knownAppCategories  = new KnownAppCategoryMap();

    static {
        // Only keys matter to the checks below; no stored value is read in this class. The key is
        // a settings action string, which fits classify passing an intent action to
        // isBlacklistedPackage.
        packageBlacklist.put(SettingKeys.settingWidgetFlashlightAction, "");
    }

    /**
     * 判断组件是否在黑名单中.
     * 
     * @param component
     *            组件
     * @return 是否在黑名单中
     */
    public static boolean isBlacklistedComponent(final ComponentName component) {
        // Lookup relies on ComponentName equality, so a match needs the same package and the same
        // class name.
        return componentBlacklist.containsKey(component);
    }

    /**
     * 判断包是否在黑名单中.
     * 
     * @param packageName
     *            包名
     * @return 是否在黑名单中
     */
    public static boolean isBlacklistedPackage(final String packageName) {
        // Strings that StringUtils.isEmpty reports as empty return false without consulting the
        // map.
        return (!StringUtils.isEmpty((CharSequence) packageName) && packageBlacklist.containsKey(packageName));
    }
}

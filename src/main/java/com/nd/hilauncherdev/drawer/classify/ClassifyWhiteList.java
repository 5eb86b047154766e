/*
 * Static lookup tables. isInWhiteList checks a ComponentName against components, and
 * isAllowedPackage checks a package name against allowedPackages. Each returns false for a null
 * component or for a name that StringUtils.isEmpty rejects.
 */
package com.nd.hilauncherdev.drawer.classify;

import android.content.ComponentName;

import com.nd.hilauncherdev.app.LauncherActions;
import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.util.HashMap;

public final class ClassifyWhiteList {
    public static final HashMap packageCategories = new PackageCategoryMap();
    public static HashMap components = new HashMap();
    public static HashMap allowedPackages = new HashMap();

    static {
        // Only keys are looked up, so the stored value is an empty placeholder; components starts
        // empty here.
        allowedPackages.put(LauncherActions.settingWidgetFlashlight, "");
    }

    public static boolean isInWhiteList(ComponentName component) {
        if (component != null) {
            if (components.containsKey(component)) {
                return true;
            }
            return false;
        }
        return false;
    }

    public static boolean isAllowedPackage(String packageName) {
        boolean allowed = false;
        if (!StringUtils.isEmpty(packageName)) {
            allowed = allowedPackages.containsKey(packageName);
        }
        return allowed;
    }
}

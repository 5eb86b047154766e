/*
 * Decides whether a shortcut should show a theme icon, by requiring the theme extra type and a
 * theme icon found for the intent's URI.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.factory;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.theme.icon.ThemeIconManager;

public final class ThemeIconChecker {

    /**
     * 判断主题图标是否可以解析
     *
     * @param info ShortcutInfo
     * @return boolean
     */
    public static boolean isThemeIconResolvable(ShortcutInfo info) {
        // A null shortcut or intent is rejected first, because the lookup below needs the intent's
        // URI.
        if (null == info || null == info.intent) {
            return false;
        }
        // 仅处理主题类型
        if (1 != info.extraType) {
            return false;
        }
        // 主题图标解析不出，不显示主题图标
        Object themeIcon = ThemeIconManager.findThemeIcon(info.intent.toUri(0));
        // Only a found icon returns true; extra type 1 alone is not enough.
        if (null == themeIcon) {
            return false;
        }

        return true;
    }
}

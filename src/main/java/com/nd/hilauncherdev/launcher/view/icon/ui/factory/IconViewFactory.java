/*
 * Chooses which icon receiver backs a desktop icon from a shortcut's plug type and the current
 * theme. Type 0 gets a hint receiver when the theme has a hint file for the intent, otherwise a
 * plain app receiver. Type 1 gets a theme hint receiver only if ThemeIconChecker can resolve a
 * theme icon, otherwise a plain receiver.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.factory;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.receiver.BaseIconReceiver;
import com.nd.hilauncherdev.launcher.view.icon.receiver.impl.AppHintIconReceiver;
import com.nd.hilauncherdev.launcher.view.icon.receiver.impl.AppIconReceiver;
import com.nd.hilauncherdev.launcher.view.icon.receiver.impl.PlainIconReceiver;
import com.nd.hilauncherdev.launcher.view.icon.receiver.impl.ThemeHintReceiver;
import com.nd.hilauncherdev.theme.icon.ThemeIconManager;

public class IconViewFactory {

    /**
     * 创建一个桌面图标
     *
     * @param itemInfo ItemInfo
     * @return BaseIconReceiver
     */
    public BaseIconReceiver createIconView(Object itemInfo) {
        // Anything other than a non-null ShortcutInfo yields null, so callers must handle a
        // missing receiver.
        if (null == itemInfo) {
            return null;
        }
        if (!(itemInfo instanceof ShortcutInfo)) {
            return null;
        }

        // 应用或其它类型
        ShortcutInfo info = (ShortcutInfo) itemInfo;
        if (0 == info.plugType) {
            // hint 图标
            String hintFilePath = ThemeIconManager.getInstance().getHintFilePath(info.intent);
            // An empty or null hint path falls back to the ordinary app receiver.
            if (!StringUtils.isEmpty((CharSequence) hintFilePath)) {
                return new AppHintIconReceiver(hintFilePath);
            } else {
                return new AppIconReceiver();
            }
        } else if (1 == info.plugType) {    // 主题应用
            if (ThemeIconChecker.isThemeIconResolvable(info)) {
                // hint 图标
                String hintFilePath = ThemeIconManager.getInstance().getHintFilePath(info.intent);
                // The hint path is passed on unchecked here, unlike the type 0 branch, so it may
                // be empty.
                return new ThemeHintReceiver(hintFilePath);
            } else {
                return new PlainIconReceiver();
            }
        }

        // Any plug type other than 0 or 1 also gets no receiver.
        return null;
    }
}

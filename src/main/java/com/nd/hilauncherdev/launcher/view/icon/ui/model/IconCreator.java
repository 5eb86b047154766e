/*
 * Picks the icon behavior for a launcher item: anything that is not a ShortcutInfo, or whose
 * itemType is neither 0 nor 1, gets null, and the two handled item types each choose between a
 * themed hint behavior and a plain one.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.model;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.behavior.IconBehavior;
import com.nd.hilauncherdev.launcher.view.icon.behavior.impl.BitmapIconBehavior;
import com.nd.hilauncherdev.launcher.view.icon.behavior.impl.CursorIconProviderBase;
import com.nd.hilauncherdev.launcher.view.icon.behavior.impl.HintIconBehavior;
import com.nd.hilauncherdev.launcher.view.icon.behavior.impl.SimpleHintIconBehavior;
import com.nd.hilauncherdev.theme.parser.ComponentParser;

/**
 * IconBehavior工厂类
 */
public class IconCreator {

    /**
     * 根据item类型来实例化一个IconBehavior
     */
    public IconBehavior createIcon(Object creator) {
        // The null check is covered by instanceof, which is false for null.
        if (creator == null || !(creator instanceof ShortcutInfo)) return null;

        ShortcutInfo shortcutInfo = (ShortcutInfo) creator;

        if (shortcutInfo.itemType == 0) {
            // With no component name the lookup is given null instead of calling flattenToString
            // on null.
            String temSt = ComponentParser.findThemeKey(shortcutInfo.componentName == null ? null
                    : shortcutInfo.componentName.flattenToString());
            // A non-empty theme key selects the hint behavior; null or empty falls back to the
            // bitmap behavior.
            if (!StringUtils.isEmpty((CharSequence) temSt)) {
                return new SimpleHintIconBehavior(temSt);
            }
            return new BitmapIconBehavior();
        }

        if (1 == shortcutInfo.itemType) {
            // IconTypeChecker decides here, and only the hint branch looks up a theme name, taken
            // from the item's intent.
            if (IconTypeChecker.shouldUseHintIcon(shortcutInfo)) {
                String temSt = ComponentParser.getInstance().getThemeName(shortcutInfo.intent);
                return new HintIconBehavior(temSt);
            } else {
                return new CursorIconProviderBase();
            }
        }

        return null;
    }

}

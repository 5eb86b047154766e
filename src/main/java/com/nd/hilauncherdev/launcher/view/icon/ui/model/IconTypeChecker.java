package com.nd.hilauncherdev.launcher.view.icon.ui.model;

import com.nd.hilauncherdev.kitset.util.LauncherHelper;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.theme.parser.ComponentParser;

/**
 * Sorts shortcut items by how their icon is drawn.
 */
public final class IconTypeChecker {

    private IconTypeChecker() {
    }

    /** The current theme has its own icon for the shortcut's app. */
    public static boolean isThemedItem(ShortcutInfo info) {
        return info != null && ComponentParser.isThemed(info.intent);
    }

    /** A themed shortcut shows the hint count the theme's app sends. */
    public static boolean shouldUseHintIcon(ShortcutInfo info) {
        return isThemedItem(info);
    }

    /** One of the launcher's own built-in shortcuts, whose icon is fixed. */
    public static boolean isFixedIcon(ShortcutInfo info) {
        return info != null && LauncherHelper.isLauncherComponent(info.componentName);
    }
}

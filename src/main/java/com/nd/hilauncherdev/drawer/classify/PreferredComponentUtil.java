/*
 * Appends a parsed ComponentName to a list. It skips quietly when the list is null or when
 * ComponentParser returns null for the string, so list order follows call order minus the skipped
 * entries.
 */
package com.nd.hilauncherdev.drawer.classify;

import android.content.ComponentName;

import com.nd.hilauncherdev.theme.parser.ComponentParser;

import java.util.List;

public final class PreferredComponentUtil {
    // componentStr has the form "package|activity"
    public static void addComponentIfExists(String componentStr, List components) {
        if (components == null) {
            return;
        }
        ComponentName component = ComponentParser.getInstance().getComponentName(componentStr);
        if (component != null) {
            components.add(component);
        }
    }
}

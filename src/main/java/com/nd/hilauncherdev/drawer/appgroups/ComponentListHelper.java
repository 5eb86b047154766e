/*
 * Turns a component string into a ComponentName through ThemeIconManager and appends it to a list.
 * Nothing is added when the list is null or the conversion gives null, so a list built this way
 * can be shorter than the number of calls.
 */
package com.nd.hilauncherdev.drawer.appgroups;

import android.content.ComponentName;

import com.nd.hilauncherdev.theme.icon.ThemeIconManager;

import java.util.List;

/**
 * 
 * 把组件加入到列表中.
 */
public final class ComponentListHelper {

    /**
     * 把组件加入到列表中.
     * 
     * @param component
     *            组件
     * @param list
     *            列表
     */
    public static void addComponent(final String component, final List list) {
        if (list != null) {
            final ComponentName componentName = ThemeIconManager.getInstance()
                    .toComponentName(component);
            if (componentName != null) {
                list.add(componentName);
            }
        }
    }
}

/*
 * Orders AppItemHolder items by matching full ComponentNames against a fixed priority list: listed
 * components come first in list order, and the rest follow by title. Matching is by component
 * rather than by package, so another activity of a listed package gets no priority.
 */
package com.nd.hilauncherdev.drawer.classify;

import com.nd.hilauncherdev.kitset.util.CompareUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class DefaultAppComparator implements Comparator {
    public List priorityComponents = new ArrayList();

    /**
     * Entries the parser cannot resolve are skipped and later positions shift down; with all eight
     * resolved, calculator is 0 and settings is 7.
     */
    DefaultAppComparator() {
        PreferredComponentUtil.addComponentIfExists("com.android.calculator2|com.android.calculator2.calculator", priorityComponents);
        PreferredComponentUtil.addComponentIfExists("com.android.alarmclock|com.android.alarmclock.alarmclock", priorityComponents);
        PreferredComponentUtil.addComponentIfExists("com.android.camera|com.android.camera.videocamera", priorityComponents);
        PreferredComponentUtil.addComponentIfExists("com.android.calendar|com.android.calendar.calendaractivity", priorityComponents);
        PreferredComponentUtil.addComponentIfExists("com.android.weather|com.android.weather.weatheractivity", priorityComponents);
        PreferredComponentUtil.addComponentIfExists("com.android.vending|com.android.vending.assetbrowseractivity", priorityComponents);
        PreferredComponentUtil.addComponentIfExists("com.google.android.voicesearch|com.google.android.voicesearch.recognitionactivity", priorityComponents);
        PreferredComponentUtil.addComponentIfExists("com.android.settings|com.android.settings.settings", priorityComponents);
    }

    public final int compare(Object first, Object second) {
        return compareItems((AppItemHolder) first, (AppItemHolder) second);
    }

    private int compareItems(AppItemHolder firstItem, AppItemHolder secondItem) {
        try {
            if (firstItem.item.componentName == secondItem.item.componentName) {
                return 0;
            }
            // contains and indexOf rely on ComponentName.equals, which compares both package and
            // class name.
            if (priorityComponents.contains(firstItem.item.componentName)
                    && priorityComponents.contains(secondItem.item.componentName)) {
                // Example: calculator against settings, with all eight resolved, gives 0 - 7 = -7,
                // so calculator sorts first; indices stay small, so the subtraction cannot
                // overflow.
                return priorityComponents.indexOf(firstItem.item.componentName)
                        - priorityComponents.indexOf(secondItem.item.componentName);
            }
            if (priorityComponents.contains(firstItem.item.componentName)
                    && !priorityComponents.contains(secondItem.item.componentName)) {
                return -1;
            }
            if (!priorityComponents.contains(firstItem.item.componentName)
                    && priorityComponents.contains(secondItem.item.componentName)) {
                return 1;
            }
        } catch (Exception e) {
            // A null holder item or null component name ends up here, and the pair falls back to
            // title order.
            e.printStackTrace();
        }
        return CompareUtils.compareStrings(
                (String) firstItem.item.title, (String) secondItem.item.title);
    }
}

/*
 * Orders SortItem objects for the theme group. Components on a short preferred list come first,
 * ranked by list position, and the rest follow by the wrapped shortcut's title. It matches whole
 * ComponentName values, whereas SortComparatorBase subclasses match package names only.
 */
package com.nd.hilauncherdev.drawer.appgroups;

import com.nd.hilauncherdev.kitset.util.CompareUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 首选的组件的比较器.
 */
final class PreferredComponentComparator implements Comparator {

    /**
     * 首选的组件.
     */
    public List preferredComponents = new ArrayList();

    /**
     * 构造函数
     */
    PreferredComponentComparator() {
        // An entry that ThemeIconManager cannot convert is dropped, which shifts later positions
        // down. Calculator, added first, gets index 0, and settings, added last, gets the highest
        // index.
        ComponentListHelper.addComponent("com.android.calculator2|com.android.calculator2.calculator",
                preferredComponents);
        ComponentListHelper.addComponent("com.android.alarmclock|com.android.alarmclock.alarmclock",
                preferredComponents);
        ComponentListHelper.addComponent("com.android.camera|com.android.camera.videocamera",
                preferredComponents);
        ComponentListHelper.addComponent("com.android.calendar|com.android.calendar.calendaractivity",
                preferredComponents);
        ComponentListHelper.addComponent("com.android.weather|com.android.weather.weatheractivity",
                preferredComponents);
        ComponentListHelper.addComponent("com.android.vending|com.android.vending.assetbrowseractivity",
                preferredComponents);
        ComponentListHelper
                .addComponent("com.google.android.voicesearch|com.google.android.voicesearch.recognitionactivity",
                        preferredComponents);

        ComponentListHelper.addComponent("com.android.settings|com.android.settings.settings",
                preferredComponents);
    }

    private int compareItems(final SortItem lhs, final SortItem rhs) {
        try {
            // The same ComponentName object, or both null, gives 0 at once.
            if (lhs.item.componentName == rhs.item.componentName) {
                return 0;
            }
            // With every entry converted, calculator at 0 against settings at 7 gives 0 - 7 = -7,
            // so calculator sorts first.
            if (preferredComponents.contains(lhs.item.componentName) && preferredComponents.contains(rhs.item.componentName)) {
                return preferredComponents.indexOf(lhs.item.componentName) - preferredComponents.indexOf(rhs.item.componentName);
            } else if (preferredComponents.contains(lhs.item.componentName)
                    && !preferredComponents.contains(rhs.item.componentName)) {
                // When only the left one is preferred it sorts first; the next branch is the
                // mirror case.
                return -1;
            } else if (!preferredComponents.contains(lhs.item.componentName) && preferredComponents.contains(rhs.item.componentName)) {
                return 1;
            }
        } catch (Exception e) {
            // An exception from the list checks is printed, and ordering falls back to titles.
            e.printStackTrace();
        }

        // Titles are cast to String before CompareUtils compares them, so they must be Strings.
        return CompareUtils.compareStrings((String) lhs.item.title, (String) rhs.item.title);
    }

    @Override
    public final int compare(final Object o1, final Object o2) {
        return compareItems((SortItem) o1, (SortItem) o2);
    }
}

/*
 * Orders ShortcutInfo items so that a fixed list of preferred components comes first, in list
 * order, and everything else follows by title. The constructor fills preferredPackages through
 * ComponentListHelper, and compare casts both arguments to ShortcutInfo. This comparator therefore
 * applies to lists of ShortcutInfo, unlike the SortItem comparators in this package.
 */
package com.nd.hilauncherdev.drawer.appgroups;

import com.nd.hilauncherdev.kitset.util.CompareUtils;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 缺省的应用比较器.
 */
public final class DefaultAppComparator implements Comparator {

    /**
     * 首选的组件.
     */
    public List preferredPackages = new ArrayList();

    /**
     * 构造函数.
     */
    public DefaultAppComparator() {
        // Each string is a package name, a bar, then a class name. An entry that ThemeIconManager
        // cannot convert is dropped, so ranking uses the positions of the entries that did
        // convert.
        ComponentListHelper.addComponent("com.google.android.apps.maps|com.google.android.maps.mapsactivity",
                preferredPackages);
        ComponentListHelper.addComponent("com.android.browser|com.android.browser.browseractivity",
                preferredPackages);
        ComponentListHelper.addComponent("com.android.contacts|com.android.contacts.dialtactsactivity",
                preferredPackages);
        ComponentListHelper
                .addComponent("com.android.contacts|com.android.contacts.dialtactscontactsentryactivity",
                        preferredPackages);
        ComponentListHelper.addComponent("com.android.settings|com.android.settings.settings",
                preferredPackages);
        ComponentListHelper.addComponent("com.android.mms|com.android.mms.ui.conversationlist",
                preferredPackages);

        // The camera package appears with three different classes, and each is its own entry with
        // its own rank.
        ComponentListHelper.addComponent("com.android.camera|com.android.camera.camera",
                preferredPackages);
        ComponentListHelper.addComponent("com.android.calendar|com.android.calendar.calendaractivity",
                preferredPackages);
        ComponentListHelper.addComponent("com.android.camera|com.android.camera.gallerypicker",
                preferredPackages);
        ComponentListHelper.addComponent("com.android.alarmclock|com.android.alarmclock.alarmclock",
                preferredPackages);
        ComponentListHelper.addComponent("com.android.email|com.android.email.activity.welcome",
                preferredPackages);

        ComponentListHelper.addComponent("com.android.calculator2|com.android.calculator2.calculator",
                preferredPackages);
        ComponentListHelper.addComponent("com.android.music|com.android.music.musicbrowseractivity",
                preferredPackages);
        ComponentListHelper.addComponent("com.android.camera|com.android.camera.videocamera",
                preferredPackages);
        ComponentListHelper.addComponent("com.android.voicedialer|com.android.voicedialer.voicedialeractivity",
                preferredPackages);
        ComponentListHelper
                .addComponent("com.google.android.voicesearch|com.google.android.voicesearch.recognitionactivity",
                        preferredPackages);

        ComponentListHelper.addComponent("com.android.vending|com.android.vending.assetbrowseractivity",
                preferredPackages);
        ComponentListHelper.addComponent("com.android.weather|com.android.weather.weatheractivity",
                preferredPackages);
    }

    private int compareItems(final ShortcutInfo lhs, final ShortcutInfo rhs) {
        try {
            // Reference equality: the same ComponentName object, or both null, gives 0 without
            // comparing titles.
            if (lhs.componentName == rhs.componentName) {
                return 0;
            }
            // When both are preferred, the result is the difference of their list positions. With
            // every entry converted, browser is at index 1 and settings at index 4, so browser
            // against settings gives 1 - 4 = -3 and browser sorts first.
            if (preferredPackages.contains(lhs.componentName) && preferredPackages.contains(rhs.componentName)) {
                return preferredPackages.indexOf(lhs.componentName) - preferredPackages.indexOf(rhs.componentName);
            } else if (preferredPackages.contains(lhs.componentName)
                    && !preferredPackages.contains(rhs.componentName)) {
                // When only the left one is preferred it sorts first; the next branch is the
                // mirror case.
                return -1;
            } else if (!preferredPackages.contains(lhs.componentName)
                    && preferredPackages.contains(rhs.componentName)) {
                return 1;
            }
        } catch (Exception e) {
            // An exception from the list checks is printed, and the comparison falls back to
            // titles.
            e.printStackTrace();
        }

        // Used when neither item is preferred. Titles must be Strings, since they are cast before
        // CompareUtils compares them.
        return CompareUtils.compareStrings((String) lhs.title, (String) rhs.title);
    }

    @Override
    public final int compare(final Object o1, final Object o2) {
        return compareItems((ShortcutInfo) o1, (ShortcutInfo) o2);
    }
}

/*
 * Orders ShortcutInfo items directly, not holders, by the same rule as DefaultAppComparator:
 * components in priorityComponents come first by list position, and everything else follows by
 * title. The constructor resolves eighteen component strings in a fixed order. Any that
 * ComponentParser cannot resolve are left out, which shifts later positions.
 */
package com.nd.hilauncherdev.drawer.classify;

import com.nd.hilauncherdev.kitset.util.CompareUtils;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class SystemAppComparator implements Comparator {
    /**
     * The list is public and mutable, so code holding a comparator can reorder or extend it after
     * construction, and changes apply from the next compare.
     */
    public List priorityComponents = new ArrayList();

    /**
     * Several packages appear more than once with different activities. Matching is on the full
     * ComponentName, so each activity keeps its own slot; for example, the two contacts entries
     * sit at positions 2 and 3 when all resolve.
     */
    public SystemAppComparator() {
        PreferredComponentUtil.addComponentIfExists("com.google.android.apps.maps|com.google.android.maps.mapsactivity", priorityComponents);
        PreferredComponentUtil.addComponentIfExists("com.android.browser|com.android.browser.browseractivity", priorityComponents);
        PreferredComponentUtil.addComponentIfExists("com.android.contacts|com.android.contacts.dialtactsactivity", priorityComponents);
        PreferredComponentUtil.addComponentIfExists("com.android.contacts|com.android.contacts.dialtactscontactsentryactivity", priorityComponents);
        PreferredComponentUtil.addComponentIfExists("com.android.settings|com.android.settings.settings", priorityComponents);
        PreferredComponentUtil.addComponentIfExists("com.android.mms|com.android.mms.ui.conversationlist", priorityComponents);
        PreferredComponentUtil.addComponentIfExists("com.android.camera|com.android.camera.camera", priorityComponents);
        PreferredComponentUtil.addComponentIfExists("com.android.calendar|com.android.calendar.calendaractivity", priorityComponents);
        PreferredComponentUtil.addComponentIfExists("com.android.camera|com.android.camera.gallerypicker", priorityComponents);
        PreferredComponentUtil.addComponentIfExists("com.android.alarmclock|com.android.alarmclock.alarmclock", priorityComponents);
        PreferredComponentUtil.addComponentIfExists("com.android.email|com.android.email.activity.welcome", priorityComponents);
        PreferredComponentUtil.addComponentIfExists("com.android.calculator2|com.android.calculator2.calculator", priorityComponents);
        PreferredComponentUtil.addComponentIfExists("com.android.music|com.android.music.musicbrowseractivity", priorityComponents);
        PreferredComponentUtil.addComponentIfExists("com.android.camera|com.android.camera.videocamera", priorityComponents);
        PreferredComponentUtil.addComponentIfExists("com.android.voicedialer|com.android.voicedialer.voicedialeractivity", priorityComponents);
        PreferredComponentUtil.addComponentIfExists("com.google.android.voicesearch|com.google.android.voicesearch.recognitionactivity", priorityComponents);
        PreferredComponentUtil.addComponentIfExists("com.android.vending|com.android.vending.assetbrowseractivity", priorityComponents);
        PreferredComponentUtil.addComponentIfExists("com.android.weather|com.android.weather.weatheractivity", priorityComponents);
    }

    public final int compare(Object first, Object second) {
        return compareItems((ShortcutInfo) first, (ShortcutInfo) second);
    }

    private int compareItems(ShortcutInfo firstItem, ShortcutInfo secondItem) {
        try {
            // The same ComponentName object on both sides counts as equal without any list
            // lookups.
            if (firstItem.componentName == secondItem.componentName) {
                return 0;
            }
            if (priorityComponents.contains(firstItem.componentName) && priorityComponents.contains(secondItem.componentName)) {
                // Example with all eighteen resolved: the browser entry (1) against the mms entry
                // (5) gives 1 - 5 = -4, so the browser sorts first.
                return priorityComponents.indexOf(firstItem.componentName) - priorityComponents.indexOf(secondItem.componentName);
            }
            // A listed item precedes an unlisted one regardless of titles.
            if (priorityComponents.contains(firstItem.componentName) && !priorityComponents.contains(secondItem.componentName)) {
                return -1;
            }
            if (!priorityComponents.contains(firstItem.componentName) && priorityComponents.contains(secondItem.componentName)) {
                return 1;
            }
        } catch (Exception e) {
            // A null item or null component name is caught here, and the pair falls back to title
            // order.
            e.printStackTrace();
        }
        return CompareUtils.compareStrings((String) firstItem.title, (String) secondItem.title);
    }
}

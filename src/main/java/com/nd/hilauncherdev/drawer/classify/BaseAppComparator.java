/*
 * Base ordering for AppItemHolder lists. Subclasses fill sortList with package names in
 * initPriorityPackages, which the constructor calls. compare ranks listed packages by list
 * position ahead of all others, then falls back to titles.
 */
package com.nd.hilauncherdev.drawer.classify;

import com.nd.hilauncherdev.kitset.util.CompareUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

abstract class BaseAppComparator implements Comparator {
    public List sortList = new ArrayList();

    /**
     * This runs during superclass construction, so a subclass's own field initializers have not
     * yet run when initPriorityPackages fills sortList.
     */
    BaseAppComparator() {
        initPriorityPackages();
    }

    abstract void initPriorityPackages();

    public int compare(Object first, Object second) {
        return compareItems((AppItemHolder) first, (AppItemHolder) second);
    }

    // Packages in sortList come first in list order; the rest are ordered by title
    private int compareItems(AppItemHolder firstItem, AppItemHolder secondItem) {
        try {
            if (firstItem.item.componentName == secondItem.item.componentName) {
                return 0;
            }
            if (sortList.contains(firstItem.item.componentName.getPackageName())
                    && sortList.contains(secondItem.item.componentName.getPackageName())) {
                // Example: with sortList [a, b, c], items from a and c give 0 - 2 = -2, so a sorts
                // first.
                return sortList.indexOf(firstItem.item.componentName.getPackageName())
                        - sortList.indexOf(secondItem.item.componentName.getPackageName());
            }
            if (sortList.contains(firstItem.item.componentName.getPackageName())
                    && !sortList.contains(secondItem.item.componentName.getPackageName())) {
                return -1;
            }
            if (!sortList.contains(firstItem.item.componentName.getPackageName())
                    && sortList.contains(secondItem.item.componentName.getPackageName())) {
                return 1;
            }
        } catch (Exception e) {
            // A null item or null component name lands here, and the pair is compared by title
            // instead.
            e.printStackTrace();
        }
        return CompareUtils.compareStrings(
                (String) firstItem.item.title, (String) secondItem.item.title);
    }
}

/*
 * Base for the package-ranking comparators. The constructor calls populate so each subclass fills
 * items with package names. compare puts SortItem objects whose package is listed first, ranked by
 * first list position, and the rest by title.
 */
package com.nd.hilauncherdev.drawer.appgroups;

import com.nd.hilauncherdev.kitset.util.CompareUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

abstract class SortComparatorBase implements Comparator {
    public List items = new ArrayList();

    /**
     * populate runs inside the superclass constructor, before a subclass's field initializers and
     * constructor body. It must therefore touch only items and no subclass field such as outer,
     * which is still null at that point.
     */
    SortComparatorBase() {
        populate();
    }

    abstract void populate();

    private int compareItems(SortItem lhs, SortItem rhs) {
        try {
            // The same ComponentName object, or both null, gives 0. A null componentName on only
            // one side makes getPackageName throw; the exception is caught, and ordering falls
            // back to titles.
            if (lhs.item.componentName == rhs.item.componentName) {
                return 0;
            }
            if (items.contains(lhs.item.componentName.getPackageName())
                    && this.items.contains(rhs.item.componentName.getPackageName())) {
                // Example: with two packages listed at positions 0 and 1, the first against the
                // second gives 0 - 1 = -1, so the first sorts earlier.
                return this.items.indexOf(lhs.item.componentName.getPackageName())
                        - this.items.indexOf(rhs.item.componentName.getPackageName());
            } else if (this.items.contains(lhs.item.componentName.getPackageName())
                    && !this.items.contains(rhs.item.componentName.getPackageName())) {
                return -1;
            } else if (!this.items.contains(lhs.item.componentName.getPackageName())
                    && this.items.contains(rhs.item.componentName.getPackageName())) {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CompareUtils.compareStrings((String) lhs.item.title,
                (String) rhs.item.title);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareItems((SortItem) o1, (SortItem) o2);
    }
}

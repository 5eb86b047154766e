/*
 * Orders app entries for the lock list: selected entries first, then non-system apps, then system
 * apps, with each group sorted by label.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import java.util.Comparator;

final class AppEntryComparator implements Comparator {
    final CleanLockActivity activity;

    AppEntryComparator(CleanLockActivity cleanlockactivity) {
        this.activity = cleanlockactivity;
    }

    @Override // java.util.Comparator
    public final int compare(Object lhs, Object rhs) {
        AppEntry left = (AppEntry) lhs;
        AppEntry right = (AppEntry) rhs;
        if (left.selected && right.selected) {
            return left.label.compareTo(right.label);
        }
        if (left.selected) {
            return -1;
        }
        if (right.selected) {
            return 1;
        }
        if (left.system && right.system) {
            return left.label.compareTo(right.label);
        }
        if (left.system) {
            return 1;
        }
        // Reached only when left is non-system. If both are non-system, labels decide; if right is
        // a system app, left comes first and -1 is returned.
        if (!right.system) {
            return left.label.compareTo(right.label);
        }
        return -1;
    }
}

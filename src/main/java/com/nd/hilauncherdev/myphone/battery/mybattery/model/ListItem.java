/*
 * List row that pairs a package name and title with display flags and an optional BaseAction.
 * Equality and the hash code use only packageName, so title, flags and action play no part.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.model;

import com.nd.hilauncherdev.myphone.battery.mybattery.actions.BaseAction;

public final class ListItem {

    public String packageName;
    public String title;

    public boolean removable = false;
    public boolean hidden;
    public boolean selected = false;
    public BaseAction action;

    @Override
    public final int hashCode() {
        int v;
        if (this.packageName == null) {
            v = 0;
        } else {
            v = this.packageName.hashCode();
        }
        // Equal items hash the same because both the hash and equals rest on packageName; a null
        // packageName hashes to 31.
        return v + 31;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = true;
        if (this != obj) {
            if (obj == null) {
                equal = false;
            } else if (getClass() != obj.getClass()) {
                equal = false;
            } else {
                ListItem item = (ListItem) obj;
                // Two items that both lack a packageName are equal even if their titles or actions
                // differ, so a HashSet keeps only one such row.
                if (this.packageName == null) {
                    if (item.packageName != null) {
                        equal = false;
                    }
                } else if (!this.packageName.equals(item.packageName)) {
                    equal = false;
                }
            }
        }
        return equal;
    }
}

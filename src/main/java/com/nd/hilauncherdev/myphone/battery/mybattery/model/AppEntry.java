/*
 * Represents one app in a list the battery optimizer works over, with its label, package, display
 * flags and the optimize task linked to it. Equality and hashing depend only on packageName, so
 * entries that differ in label, flags or task still match in sets and maps.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.model;

import com.nd.hilauncherdev.myphone.battery.mybattery.tasks.OptimizeTask;

public final class AppEntry {

    /**
     * 应用程序标签
     */
    public String label;

    /**
     * 应用程序包名
     */
    public String packageName;

    /**
     * 是否隐藏，默认为未隐藏
     */
    public boolean hidden = false;

    public boolean checked;

    /**
     * 是否已经选择
     */
    public boolean selected = false;

    public OptimizeTask task;

    /**
     * Uses the same 31-based form that equals relies on: a null package gives 31 * 1 + 0 = 31.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((packageName == null) ? 0 : packageName.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        AppEntry other = (AppEntry) obj;
        // Two entries that both lack a package name count as equal.
        if (packageName == null) {
            if (other.packageName != null)
                return false;
        } else if (!packageName.equals(other.packageName))
            return false;
        return true;
    }

}

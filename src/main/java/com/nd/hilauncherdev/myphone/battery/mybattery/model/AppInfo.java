package com.nd.hilauncherdev.myphone.battery.mybattery.model;

import android.graphics.drawable.Drawable;

/**
 * Ordering and equality use different fields: compareTo sorts by powerUsage then packageName,
 * equals and hashCode use packageName only.
 */
public final class AppInfo implements Comparable {
    private String percentText;
    private int uid;
    private Drawable icon;
    private String label;
    private boolean killable;
    private String packageName;
    private int percent;
    private long memory;
    private int pid;
    private long powerUsage;
    private boolean running;

    /**
     * Sorts by powerUsage descending, so the app used longest comes first. Example: 500 against 200
     * returns -1. On equal times it falls back to packageName ascending, which throws
     * NullPointerException if this packageName is null. A non-AppInfo argument throws
     * ClassCastException.
     */
    public final int compareTo(Object another) {
        AppInfo other = (AppInfo) another;
        if (this.powerUsage > other.powerUsage) {
            return -1;
        }
        if (this.powerUsage < other.powerUsage) {
            return 1;
        }
        return this.packageName.compareTo(other.packageName);
    }

    /**
     * Same scheme as ListItem: null name gives 31, otherwise the name's hash plus 31, so it agrees
     * with equals.
     */
    public final int hashCode() {
        int v;
        if (this.packageName == null) {
            v = 0;
        } else {
            v = this.packageName.hashCode();
        }
        return v + 31;
    }

    /**
     * Two entries for one package are equal even if their use, uids or percents differ, so a
     * HashSet keeps only the first one added.
     */
    public final boolean equals(Object obj) {
        boolean equal = true;
        if (this != obj) {
            if (obj == null) {
                equal = false;
            } else if (getClass() != obj.getClass()) {
                equal = false;
            } else {
                AppInfo other = (AppInfo) obj;
                if (this.packageName == null) {
                    if (other.packageName != null) {
                        equal = false;
                    }
                } else if (!this.packageName.equals(other.packageName)) {
                    equal = false;
                }
            }
        }
        return equal;
    }


    public final Drawable getIcon() {
        return this.icon;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final int getUid() {
        return this.uid;
    }

    public final String getPercentText() {
        return this.percentText;
    }

    public final boolean isRunning() {
        return this.running;
    }

    public final int getPercent() {
        return this.percent;
    }

    public final long getMemory() {
        return this.memory;
    }

    public final int getPid() {
        return this.pid;
    }

    public final void setPercent(int value) {
        this.percent = value;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final void setPercentText(String value) {
        this.percentText = value;
    }

    public final void setRunning(boolean value) {
        this.running = value;
    }

    public final void setPowerUsage(long value) {
        this.powerUsage = value;
    }

    public final void setKillable(boolean value) {
        this.killable = value;
    }

    public final void setMemory(long value) {
        this.memory = value;
    }

    public final void setPid(int v) {
        this.pid = v;
    }

    public final void setUid(int value) {
        this.uid = value;
    }
}

package com.nd.hilauncherdev.myphone.battery.mybattery.model;

import android.graphics.drawable.Drawable;

/**
 * Ordering and equality use different fields: compareTo sorts by totalTime then packageName,
 * equals and hashCode use packageName only.
 */
public final class AppInfo implements Comparable {
    private String activityName;
    private int count;
    private Drawable icon;
    private String label;
    private boolean hidden;
    private String packageName;
    private int rank;
    private long timestamp;
    private int sortIndex;
    private long totalTime;
    private boolean visible;

    /**
     * Sorts by totalTime descending, so the app used longest comes first. Example: 500 against 200
     * returns -1. On equal times it falls back to packageName ascending, which throws
     * NullPointerException if this packageName is null. A non-AppInfo argument throws
     * ClassCastException.
     */
    public final int compareTo(Object another) {
        AppInfo other = (AppInfo) another;
        if (this.totalTime > other.totalTime) {
            return -1;
        }
        if (this.totalTime < other.totalTime) {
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
     * Two entries for one package are equal even if their times, counts or ranks differ, so a
     * HashSet keeps only the first one added.
     */
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this != obj) {
            if (obj == null) {
                z = false;
            } else if (getClass() != obj.getClass()) {
                z = false;
            } else {
                AppInfo other = (AppInfo) obj;
                if (this.packageName == null) {
                    if (other.packageName != null) {
                        z = false;
                    }
                } else if (!this.packageName.equals(other.packageName)) {
                    z = false;
                }
            }
        }
        return z;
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

    public final int getCount() {
        return this.count;
    }

    public final String getActivityName() {
        return this.activityName;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final int getRank() {
        return this.rank;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final int getSortIndex() {
        return this.sortIndex;
    }

    public final void setRank(int rank2) {
        this.rank = rank2;
    }

    public final void setIcon(Drawable icon2) {
        this.icon = icon2;
    }

    public final void setLabel(String label2) {
        this.label = label2;
    }

    public final void setPackageName(String packageName2) {
        this.packageName = packageName2;
    }

    public final void setActivityName(String activityName2) {
        this.activityName = activityName2;
    }

    public final void setVisible(boolean visible2) {
        this.visible = visible2;
    }

    public final void setTotalTime(long totalTime2) {
        this.totalTime = totalTime2;
    }

    public final void setHidden(boolean hidden2) {
        this.hidden = hidden2;
    }

    public final void setTimestamp(long timestamp2) {
        this.timestamp = timestamp2;
    }

    public final void setSortIndex(int v) {
        this.sortIndex = v;
    }

    public final void setCount(int count2) {
        this.count = count2;
    }
}

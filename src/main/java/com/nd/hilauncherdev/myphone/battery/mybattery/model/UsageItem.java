package com.nd.hilauncherdev.myphone.battery.mybattery.model;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.myphone.battery.mybattery.helper.AppUsage;

/**
 * List entry ranked by score; has no equals or hashCode, so equality is by reference.
 */
public final class UsageItem implements Comparable {
    private AppUsage info;
    private Drawable icon;
    private String label;
    private double score;
    private String packageName;
    private int count;

    /**
     * Highest score first; example 3.5 against 1.2 returns -1. Ties are broken by label ascending,
     * which throws NullPointerException when this label is null.
     */
    public final int compareTo(Object another) {
        UsageItem other = (UsageItem) another;
        if (this.score > other.score) {
            return -1;
        }
        if (this.score < other.score) {
            return 1;
        }
        return this.label.compareTo(other.label);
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

    public final void setInfo(AppUsage info2) {
        this.info = info2;
    }

    public final void setIcon(Drawable icon2) {
        this.icon = icon2;
    }

    public final void setLabel(String label2) {
        this.label = label2;
    }

    public final void setScore(double score2) {
        this.score = score2;
    }

    public final void setPackageName(String packageName2) {
        this.packageName = packageName2;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int count2) {
        this.count = count2;
    }
}

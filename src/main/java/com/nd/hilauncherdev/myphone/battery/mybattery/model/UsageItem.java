package com.nd.hilauncherdev.myphone.battery.mybattery.model;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.myphone.battery.mybattery.helper.AppUsage;

/**
 * List entry ranked by power; has no equals or hashCode, so equality is by reference.
 */
public final class UsageItem implements Comparable {
    private AppUsage type;
    private Drawable icon;
    private String name;
    private double power;
    private String percentText;
    private int percent;

    /**
     * Highest power first; example 3.5 against 1.2 returns -1. Ties are broken by name ascending,
     * which throws NullPointerException when this name is null.
     */
    public final int compareTo(Object another) {
        UsageItem other = (UsageItem) another;
        if (this.power > other.power) {
            return -1;
        }
        if (this.power < other.power) {
            return 1;
        }
        return this.name.compareTo(other.name);
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPercentText() {
        return this.percentText;
    }

    public final void setType(AppUsage value) {
        this.type = value;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final void setPower(double value) {
        this.power = value;
    }

    public final void setPercentText(String value) {
        this.percentText = value;
    }

    public final int getPercent() {
        return this.percent;
    }

    public final void setPercent(int value) {
        this.percent = value;
    }
}

/*
 * Pairs an app's package, title and icon with its battery profile, a count and a score, and orders
 * items for display by score.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.model;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.BatteryProfile;

public final class PowerItem implements Comparable {
    private String packageName;
    private String title;
    private Drawable icon;
    private BatteryProfile profile;
    private int count;
    private double score;

    public Drawable getIcon() {
        return this.icon;
    }

    public String getTitle() {
        return this.title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setProfile(BatteryProfile profile) {
        this.profile = profile;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * The higher score sorts first. With scores 5.0 and 2.0, the 5.0 item returns -1 and comes
     * ahead. Equal scores fall back to title order, so titles must be non-null, and comparing with
     * any other type throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        PowerItem item = (PowerItem) o;
        return this.score > item.score ? -1 : this.score < item.score ? 1 : this.title.compareTo(item.title);
    }

    public int getCount() {
        return this.count;
    }
}

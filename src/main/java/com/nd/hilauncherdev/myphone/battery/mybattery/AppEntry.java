/*
 * Holds one installed app's icon, label and package name, with whether it is locked (selected) and
 * whether it is a system app.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.graphics.drawable.Drawable;

final class AppEntry {
    public Drawable icon;
    public String label;
    public String packageName;
    public boolean selected;
    public boolean system;
    final CleanLockActivity activity;

    AppEntry(CleanLockActivity cleanlockactivity) {
        this.activity = cleanlockactivity;
    }
}

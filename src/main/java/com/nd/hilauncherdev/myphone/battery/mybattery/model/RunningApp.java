/*
 * Describes one running process of an app: package, title and icon, pid, uid, process name and
 * priority, usage time, first use, and flags for foreground and system. Sorting puts the longest
 * usage time first, with the package name breaking ties. Equality and hashing use only the package
 * name, so two processes of one package count as the same entry in a HashSet or as a HashMap key.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.model;

import android.graphics.drawable.Drawable;

public final class RunningApp implements Comparable {
    private String title;
    private String packageName;
    private Drawable icon;
    /**
     * Sort key for compareTo; larger values come first.
     */
    private long usageTime;
    private long firstUsed;
    private boolean foreground;
    private int pid;
    private int uid;
    private boolean system;
    private int priority;
    private String processName;

    public Drawable getIcon() {
        return this.icon;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public boolean isSystem() {
        return this.system;
    }

    public String getTitle() {
        return this.title;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public void setUsageTime(long usageTime) {
        this.usageTime = usageTime;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getFirstUsed() {
        return this.firstUsed;
    }

    public void setFirstUsed(long firstUsed) {
        this.firstUsed = firstUsed;
    }

    public String getProcessName() {
        return this.processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public int getPid() {
        return this.pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getUid() {
        return this.uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public int compareTo(Object o) {
        RunningApp app = (RunningApp) o;
        // Usage 900 against 300 returns -1, so the 900 item sorts ahead. On equal usage the
        // package names decide, so packageName must be set on both items.
        return this.usageTime > app.usageTime ? -1 : this.usageTime < app.usageTime ? 1 : this.packageName.compareTo(app.packageName);
    }

    @Override
    public int hashCode() {
        // Equals 31 * 1 + hash, the same value AppEntry gives; a null package hashes to 31.
        return 31 + (this.packageName == null ? 0 : this.packageName.hashCode());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        RunningApp app = (RunningApp) o;
        // Two apps with no package name count as equal.
        if (this.packageName == null) {
            if (app.packageName != null) {
                return false;
            }
        } else if (!this.packageName.equals(app.packageName)) {
            return false;
        }
        return true;
    }
}

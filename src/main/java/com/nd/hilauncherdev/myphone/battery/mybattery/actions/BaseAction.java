/*
 * Base type for battery-saving actions; its defaults give an empty title, report unavailable,
 * return 0 from execute and do nothing in perform, while lastRun holds a long set by callers.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.actions;

public class BaseAction {
    protected long lastRun = 0;

    public String getTitle() {
        return "";
    }

    public boolean isAvailable() {
        return false;
    }

    public long execute() {
        return 0;
    }

    public void perform() {
    }

    public final long getLastRun() {
        return this.lastRun;
    }

    public final void setLastRun(long lastRun) {
        this.lastRun = lastRun;
    }
}

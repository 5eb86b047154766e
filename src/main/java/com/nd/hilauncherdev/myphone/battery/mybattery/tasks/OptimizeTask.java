/*
 * Base of the battery optimize tasks, whose defaults report unavailable, zero savings and an empty
 * title and apply nothing; savedPower holds a number set from outside that some subclass titles
 * show.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.tasks;

public class OptimizeTask {

    protected long savedPower = 0;

    public final void setSavedPower(long savedPower) {
        this.savedPower = savedPower;
    }

    public final long getSavedPower() {
        return savedPower;
    }

    public boolean isAvailable() {
        return false;
    }

    public long estimateSavings() {
        return 0;
    }

    public void apply() {
    }

    public String getTitle() {
        return "";
    }
}

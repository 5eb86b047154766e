/*
 * Holds a battery level and a threshold as an item for the sliding pager; the level doubles as the
 * item's rank, so setRank and getRank write and read it.
 */
package com.nd.hilauncherdev.myphone.battery.display;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;

/**
 * 电量级别触点pojo
 */
public final class BatteryLevelItem implements SlidingItem {

    private int level;

    private int threshold;

    @Override
    public final int getRank() {
        return level;
    }

    @Override
    public final boolean isShortcutOrFolder() {
        return false;
    }

    @Override
    public final void setRank(int level) {
        this.level = level;

    }

    public final int getThreshold() {
        return threshold;
    }

    public final void setThreshold(int threshold) {
        this.threshold = threshold;
    }

}

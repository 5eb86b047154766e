package com.nd.hilauncherdev.myphone.battery.display;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;

/**
 * 电量级别触点pojo
 */
public final class BatteryLevelItem implements SlidingItem {

    private int level;

    private int threshold;

    @Override
    public final int getPosition() {
        return level;
    }

    @Override
    public final boolean isFixed() {
        return false;
    }

    @Override
    public final void setPosition(int level) {
        this.level = level;

    }

    public final int getThreshold() {
        return threshold;
    }

    public final void setThreshold(int threshold) {
        this.threshold = threshold;
    }

}

package com.nd.hilauncherdev.widget.systemtoggler.view;

import com.nd.hilauncherdev.widget.systemtoggler.model.ToggleItem;
import com.nd.hilauncherdev.widget.systemtoggler.model.ToggleStore;

/**
 * Saves the page and order of a switch that goes back to its group.
 */
final class ToggleRestoreTask implements Runnable {
    final SystemSwitchSlidingView slidingView;
    private final ToggleItem item;

    ToggleRestoreTask(SystemSwitchSlidingView slidingview, ToggleItem switchitem) {
        slidingView = slidingview;
        item = switchitem;
    }

    @Override
    public final void run() {
        ToggleStore.saveItem(slidingView.getContext(), item);
    }
}

package com.nd.hilauncherdev.widget.systemtoggler.view;

import com.nd.hilauncherdev.widget.systemtoggler.model.SwitchItem;
import com.nd.hilauncherdev.widget.systemtoggler.model.SwitchManager;

/**
 * Applies a single switch item against the sliding view's context.
 */
final class ApplySwitchTask implements Runnable {
    final SystemSwitchSlidingView slidingView;
    private final SwitchItem item;

    ApplySwitchTask(SystemSwitchSlidingView slidingview, SwitchItem switchitem) {
        slidingView = slidingview;
        item = switchitem;
    }

    @Override
    public final void run() {
        SwitchManager.applyItem(slidingView.mContext, item);
    }
}

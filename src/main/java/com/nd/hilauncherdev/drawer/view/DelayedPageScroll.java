/*
 * Wraps a deferred page change: it sets a secondary transition effect and then scrolls the
 * drawer's sliding view to the given page.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.framework.effect.EffectConfig;

/**
 * 抽屉 延时任务
 */
final class DelayedPageScroll implements Runnable {
    final DrawerMainView drawerView;
    private final int effectId;
    private final int pageIndex;

    DelayedPageScroll(DrawerMainView drawerView, int effectId, int pageIndex) {
        this.drawerView = drawerView;
        this.effectId = effectId;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {
        // The effect is set first so it is in place when the scroll starts. The value 500 is
        // passed as the scroll's second argument.
        EffectConfig.setSecondaryEffect(this.effectId);
        this.drawerView.slidingView.scrollToPage(this.pageIndex, 500);
    }

}

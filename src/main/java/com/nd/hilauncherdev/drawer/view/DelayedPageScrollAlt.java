/*
 * Deferred page change that sets a secondary transition effect, then scrolls the drawer's sliding
 * view to the given page.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.framework.effect.EffectConfig;

/**
 * delay page scroll
 */
final class DelayedPageScrollAlt implements Runnable {
    final DrawerMainView drawerView;
    private final int effectId;
    private final int pageIndex;

    DelayedPageScrollAlt(DrawerMainView drawerView, int effectId, int pageIndex) {
        this.drawerView = drawerView;
        this.effectId = effectId;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {
        // The effect must be set before the scroll begins. The scroll receives 500 as its second
        // argument, the same as DelayedPageScroll.
        EffectConfig.setSecondaryEffect(this.effectId);
        this.drawerView.slidingView.scrollToPage(this.pageIndex, 500);
    }

}

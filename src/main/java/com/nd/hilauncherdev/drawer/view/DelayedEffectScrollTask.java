/*
 * Runnable that sets the secondary effect type and then scrolls the drawer's sliding view to a
 * given page.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.framework.effect.EffectConfig;

final class DelayedEffectScrollTask implements Runnable {

    private final int effectId;
    private final int pageIndex;
    final DrawerMainView drawerView;

    DelayedEffectScrollTask(DrawerMainView view, int i, int j) {
        drawerView = view;
        effectId = i;
        pageIndex = j;
    }

    @Override
    public final void run() {
        // The type is set first, so it is already in place when scrollToPage is called.
        EffectConfig.setSecondaryType(effectId);
        // The page index and the value 500 go unchanged to the sliding view.
        drawerView.slidingView.scrollToPage(pageIndex, 500);
    }
}

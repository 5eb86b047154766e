/*
 * Runnable that sets the secondary effect type and then scrolls the drawer's sliding view to a
 * given page.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.framework.effect.EffectConfig;

final class DelayedPageSwitchTask implements Runnable {

    private final int effectId;
    private final int pageIndex;
    final DrawerMainView drawerView;

    DelayedPageSwitchTask(DrawerMainView view, int i, int j) {
        drawerView = view;
        effectId = i;
        pageIndex = j;
    }

    @Override
    public final void run() {
        // The type is set before the scroll starts.
        EffectConfig.setSecondaryType(effectId);
        // The page index and 500 are passed straight to scrollToPage.
        drawerView.slidingView.scrollToPage(pageIndex, 500);
    }
}

/*
 * Same tab switching as the status task, but without setting a title: with loading set it resets
 * the list and shows the third tab, otherwise it hides the second tab.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.view.View;

final class ThemeListUpdateTask implements Runnable {
    final ThemeShopV6ThemeList themeList;

    ThemeListUpdateTask(ThemeShopV6ThemeList themeShopV6ThemeList) {
        this.themeList = themeShopV6ThemeList;
    }

    public final void run() {
        if (themeList.loading) {
            themeList.resetList();
            themeList.firstTab.setVisibility(View.GONE);
            themeList.thirdTab.setVisibility(View.VISIBLE);
        } else {
            themeList.secondTab.setVisibility(View.GONE);
        }
    }
}

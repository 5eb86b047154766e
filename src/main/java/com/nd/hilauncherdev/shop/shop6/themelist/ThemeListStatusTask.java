/*
 * Runnable run on the theme screen after a load ends. If loading is set, it resets the list, hides
 * the first tab and shows the third tab with a title. Otherwise it only hides the second tab.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.view.View;

import com.nd.hilauncherdev.shop.api.ShopState;

final class ThemeListStatusTask implements Runnable {
    final ThemeShopV6ThemeList themeList;
    private final ShopState shopState;

    ThemeListStatusTask(ThemeShopV6ThemeList themeShopV6ThemeList, ShopState shopState) {
        this.themeList = themeShopV6ThemeList;
        this.shopState = shopState;
    }

    public final void run() {
        if (this.themeList.loading) {
            themeList.resetList();
            themeList.firstTab.setVisibility(View.GONE);
            themeList.thirdTab.setVisibility(View.VISIBLE);

            // The title is the load-failed format filled with the profile's count when the profile
            // is non-empty; an empty profile gives the network-unavailable string.
            if (!shopState.getProfile().isEmpty()) {
                String content = String.format(themeList.context.getString(R.string.shop6_list_load_failed_format), Integer.valueOf(shopState.getProfile().getCount()));
                themeList.titleView.setText(content);
            } else {
                themeList.titleView.setText(R.string.network_unavailable);
            }
        } else {
            themeList.secondTab.setVisibility(View.GONE);
        }
    }
}

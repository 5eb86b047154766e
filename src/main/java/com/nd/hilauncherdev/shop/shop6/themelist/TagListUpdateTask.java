/*
 * Runnable applied to the tag screen after a load. When canLoadMore is set, it resets the list,
 * hides the first tab and shows the third tab with a status title. Otherwise it only hides the
 * second tab.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.view.View;

import com.nd.hilauncherdev.shop.api.ShopState;

final class TagListUpdateTask implements Runnable {
    final ThemeShopV6TagList tagList;
    private final ShopState shopState;

    TagListUpdateTask(ThemeShopV6TagList themeShopV6TagList, ShopState shopState) {
        this.tagList = themeShopV6TagList;
        this.shopState = shopState;
    }

    public final void run() {
        if (this.tagList.canLoadMore) {
            tagList.resetList();
            tagList.firstTab.setVisibility(View.GONE);
            tagList.thirdTab.setVisibility(View.VISIBLE);

            // A non-empty profile puts its count into the load-failed format string; an empty
            // profile shows the network-unavailable text instead.
            if (!shopState.getProfile().isEmpty()) {
                String content = String.format(tagList.context.getString(R.string.shop6_list_load_failed_format), Integer.valueOf(shopState.getProfile().getCount()));
                tagList.titleView.setText(content);
            } else {
                tagList.titleView.setText(R.string.network_unavailable);
            }
        } else {
            tagList.secondTab.setVisibility(View.GONE);
        }
    }
}

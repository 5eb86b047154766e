/*
 * Handles a failed recharge load and always ends by showing the network-exception toast.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

import android.view.View;

import com.nd.hilauncherdev.shop.util.ShopNetworkUtil;

final class RechargeResultTask implements Runnable {
    final ThemeShopV6OrderRechargeList rechargeList;

    RechargeResultTask(ThemeShopV6OrderRechargeList rechargeList) {
        super();
        this.rechargeList = rechargeList;
    }

    @Override
    public final void run() {
        // The load-more task clears hasMore before loading. So if it is still true, the first load
        // failed and the error view replaces the loading view. If it is false, only the footer
        // shown by the scroll listener is hidden.
        if (rechargeList.hasMore) {
            rechargeList.markNeedReload();
            rechargeList.loadingLayout.setVisibility(View.GONE);
            rechargeList.errorLayout.setVisibility(View.VISIBLE);
        } else {
            rechargeList.emptyLayout.setVisibility(View.GONE);
        }

        ShopNetworkUtil.showToast(rechargeList.context,
                R.string.shop_network_exception);
    }
}

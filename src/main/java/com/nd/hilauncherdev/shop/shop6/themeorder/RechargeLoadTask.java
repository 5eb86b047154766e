/*
 * Calls loadRecharges with the screen's current page and pageSize; unlike the load-more task, it
 * leaves hasMore unchanged.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

final class RechargeLoadTask implements Runnable {
    final ThemeShopV6OrderRechargeList rechargeList;

    RechargeLoadTask(ThemeShopV6OrderRechargeList rechargeList) {
        super();
        this.rechargeList = rechargeList;
    }

    @Override
    public final void run() {
        rechargeList.loadRecharges(rechargeList.page, rechargeList.pageSize);
    }
}

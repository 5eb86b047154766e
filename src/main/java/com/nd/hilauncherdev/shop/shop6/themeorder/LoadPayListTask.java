/*
 * Runnable that loads one page of the pay list, reading pageIndex and pageSize when it runs rather
 * than when it is created.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

final class LoadPayListTask implements Runnable {
    final ThemeShopV6OrderPayList payList;

    LoadPayListTask(ThemeShopV6OrderPayList payList) {
        this.payList = payList;
    }

    @Override
    public void run() {
        ThemeShopV6OrderPayList.loadPage(payList, payList.pageIndex, payList.pageSize);
    }
}

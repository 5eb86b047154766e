/*
 * Runnable that loads the recharge list's page at its current pageIndex and pageSize, without
 * resetting paging first.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

final class RechargeInitRunnable implements Runnable {
	
	final ThemeShopV6OrderRechargeList rechargeList;
	
	RechargeInitRunnable(ThemeShopV6OrderRechargeList rechargeList) {
		this.rechargeList = rechargeList;
	}

	@Override
	public final void run() {
		ThemeShopV6OrderRechargeList.loadPage(rechargeList, rechargeList.pageIndex, rechargeList.pageSize);
	}
}

/*
 * Runnable, reached through the scroll listener's adapter, that resets the recharge list's paging
 * and then loads a page.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

final class RechargeLoadMoreRunnable implements Runnable {
	
	final RechargeScrollListener scrollListener;
	
	RechargeLoadMoreRunnable(RechargeScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	public final void run() {
		// Reset must run first so loadPage reads the updated pageIndex and pageSize.
		ThemeShopV6OrderRechargeList.resetPaging(scrollListener.adapter.rechargeList);
		ThemeShopV6OrderRechargeList.loadPage(scrollListener.adapter.rechargeList, scrollListener.adapter.rechargeList.pageIndex, scrollListener.adapter.rechargeList.pageSize);
	}
}

/*
 * Runnable that reaches the pay list through the scroll listener's payList chain, first shows its
 * loading state, then loads the page at its current pageIndex and pageSize.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

final class PayListLoadRunnable implements Runnable {
	
	final PayListScrollListener scrollListener;
	
	PayListLoadRunnable(PayListScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	public final void run() {
		ThemeShopV6OrderPayList.showLoading(scrollListener.payList.payList);
		ThemeShopV6OrderPayList.loadPage(scrollListener.payList.payList, scrollListener.payList.payList.pageIndex, scrollListener.payList.payList.pageSize);
	}
}

/*
 * Runnable that handles a failed recharge-page load: it resets the layouts depending on whether
 * the first page failed, then shows the network-retry toast in both cases.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

import android.view.View;

import com.nd.hilauncherdev.shop.helper.ToastHelper;

final class RechargeResultRunnable implements Runnable {
	
	final ThemeShopV6OrderRechargeList rechargeList;
	
	RechargeResultRunnable(ThemeShopV6OrderRechargeList rechargeList) {
		this.rechargeList = rechargeList;
	}

	@Override
	public final void run() {
		if ( rechargeList.isFirstPage ) {//第一页数据错误，那全部清空掉，先进入无数据界面，再提示错误
			ThemeShopV6OrderRechargeList.clearItems(rechargeList);
			rechargeList.loadingLayout.setVisibility(View.GONE);
			rechargeList.noDataLayout.setVisibility(View.VISIBLE);
		} else {
			// Later pages keep the items already loaded; only the empty layout is hidden.
			rechargeList.emptyLayout.setVisibility(View.GONE);
		}
		ToastHelper.show(rechargeList.context, R.string.plat_net_error_retry);
	}
}

/*
 * Retry click listener that passes the recharge list's current orderInfo back into setOrderInfo,
 * re-applying the same order.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

import android.view.View;

final class RechargeRetryClickListener implements View.OnClickListener {
	
	final ThemeShopV6OrderRechargeList rechargeList;
	
	 RechargeRetryClickListener(ThemeShopV6OrderRechargeList rechargeList) {
		this.rechargeList = rechargeList;
	 }

	@Override
	public final void onClick(View v) {
		rechargeList.setOrderInfo(rechargeList.orderInfo);
	}
}

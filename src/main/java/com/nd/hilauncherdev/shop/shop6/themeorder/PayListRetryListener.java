package com.nd.hilauncherdev.shop.shop6.themeorder;

import android.view.View;

/**
 * The retry button of a bought-items list that failed to load: loads it again.
 */
final class PayListRetryListener implements View.OnClickListener {
	final ThemeShopV6OrderPayList payList;

	PayListRetryListener(ThemeShopV6OrderPayList payList) {
		this.payList = payList;
	}

	@Override
	public void onClick(View v) {
		payList.setOrderInfo(payList.orderInfo);
	}
}

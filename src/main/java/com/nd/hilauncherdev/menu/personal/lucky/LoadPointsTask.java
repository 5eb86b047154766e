/*
 * Fetches the user's coin balance and stores the first returned string in the activity's coins
 * field. A null or empty value becomes "0". It then sends handler message 8.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import com.nd.hilauncherdev.shop.api.PayResult;
import com.nd.hilauncherdev.shop.api.ShopApi;

/**
 * 加载积分任务
 */
final class LoadPointsTask implements Runnable {

	final LuckyMainActivity activity;

	LoadPointsTask(LuckyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 加载用户的积分
		PayResult resp = ShopApi.getCoinBalance(activity.context);
		activity.coins = ((String[]) resp.data)[0];
		if (activity.coins == null || activity.coins.equals("")) {
			activity.coins = "0";
		}
		activity.handler.sendEmptyMessage(8);
	}
}

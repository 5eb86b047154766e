package com.nd.hilauncherdev.scene.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver that records whether the last page was reached, then asks the activity to update.
 */
final class ReachLastPageReceiver extends BroadcastReceiver {
	
	final SceneShopMainActivity activity;
	
	ReachLastPageReceiver(SceneShopMainActivity aty) {
		this.activity = aty;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Defaults to false when the extra is missing.
		this.activity.reachedLastPage = intent.getBooleanExtra(
				"com.nd.hilauncherdev.scene.shop.requested.reach.last.page", 
				false
		);
		
		SceneShopMainActivity.access$900(activity);
		// Message 8 is posted before message 2; the calls run in that order.
		SceneShopMainActivity.access$2600(activity, 8);
		SceneShopMainActivity.access$2600(activity, 2);
	}
}

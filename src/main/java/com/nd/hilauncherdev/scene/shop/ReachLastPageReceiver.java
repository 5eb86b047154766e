/*
 * Handles the end of an online page request. It records whether the last page was reached, which
 * is false when the extra is missing, and calls resetRequesting. It then posts code 8, which sets
 * the load state to READY, and code 2, which refreshes the online list.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ReachLastPageReceiver extends BroadcastReceiver {
	
	final SceneShopMainActivity activity;
	
	ReachLastPageReceiver(SceneShopMainActivity aty) {
		this.activity = aty;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		this.activity.reachedLastPage = intent.getBooleanExtra(
				"com.nd.hilauncherdev.scene.shop.requested.reach.last.page", 
				false
		);
		
		activity.resetRequesting();
		activity.postMessage(8);
		activity.postMessage(2);
	}
}

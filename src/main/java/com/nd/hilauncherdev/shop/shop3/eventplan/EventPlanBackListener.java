/*
 * Handles the event screen's back button. It either closes the screen or opens the main theme
 * shop, depending on a boolean extra in the activity's intent.
 */
package com.nd.hilauncherdev.shop.shop3.eventplan;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;

/**
 * 活动平台返回按钮监听器
 * 
 */
final class EventPlanBackListener implements View.OnClickListener {

	final EventPlanActivity activity;
	
	EventPlanBackListener(EventPlanActivity eventPlanActivity) {
		activity = eventPlanActivity;
	}

	@Override
	public final void onClick(View v) {
		boolean backToStore = false;
		if (activity.getIntent() != null) {
			backToStore = activity.getIntent().getBooleanExtra("isBackToThemeShop", false);
		}
		// A missing intent or extra counts as false. The shop is opened in a new task, and this
		// screen is not finished.
		if (!backToStore) {
			activity.finish();
		} else {
			Intent intent = new Intent();
			intent.setClass(activity,
					ThemeShopV2MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ActivityLauncher.startActivitySafely(activity, intent);
		}
	}
}

/*
 * Click handler that asks the main activity to refresh its lucky data through the static
 * refreshLucky helper.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.view.View;

final class LuckyMainRefreshClickListener implements View.OnClickListener {
	/**
	 * 活动界面
	 */
    final LuckyMainActivity activity;

    LuckyMainRefreshClickListener(LuckyMainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
    	LuckyMainActivity.refreshLucky(activity);
    }
}

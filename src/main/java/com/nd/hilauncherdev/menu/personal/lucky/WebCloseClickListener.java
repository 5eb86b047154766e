/*
 * Finishes the lucky web activity when the attached view is clicked.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.view.View;

final class WebCloseClickListener implements View.OnClickListener {
	/**
	 * 活动界面
	 */
    final LuckyWebActivity activity;

    WebCloseClickListener(LuckyWebActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}

/*
 * Starts a draw through LuckyMainActivity.startDraw on any click of the view it is set on.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.view.View;

/**
 * 旋转按钮监听器
 */
final class MainActionClickListener implements View.OnClickListener {

	final LuckyMainActivity activity;

	MainActionClickListener(LuckyMainActivity activity) {
        this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
        LuckyMainActivity.startDraw(activity);
	}
}

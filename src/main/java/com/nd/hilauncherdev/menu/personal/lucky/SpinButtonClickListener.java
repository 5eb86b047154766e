/*
 * Starts a wheel draw on click only when the network is available and the activity has a draw
 * chance. The network check runs first, so with no connection its toast appears even when no
 * chance remains.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;

/**
 * 幸运大转盘转盘按钮点击事件
 */
final class SpinButtonClickListener implements View.OnClickListener {

	final LuckyMainActivity activity;

	SpinButtonClickListener(LuckyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!DeviceUtils.isNetworkAvailable(activity.context)) {
			Toast.makeText(activity.context, R.string.lucky_spin_no_network, Toast.LENGTH_LONG).show();
		} else if (!activity.hasChance) {
			Toast.makeText(activity.context, R.string.lucky_spin_not_ready, Toast.LENGTH_LONG).show();
		} else {
			LuckyMainActivity.startDraw(activity);
		}
	}
}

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
			Toast.makeText(activity.context, 2131428991, Toast.LENGTH_LONG).show();
		} else if (!activity.hasChance) {
			Toast.makeText(activity.context, 2131428992, Toast.LENGTH_LONG).show();
		} else {
			LuckyMainActivity.startDraw(activity);
		}
	}
}

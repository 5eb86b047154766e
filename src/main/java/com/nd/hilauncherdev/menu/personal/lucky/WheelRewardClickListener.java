/*
 * Opens the big prize description page in LuckyWebActivity with the big prize title. The URL is
 * fixed, with CuidParams.getCuidParam() appended after the query mark.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.CuidParams;

/**
 * 奖品说明点击事件监听器
 */
final class WheelRewardClickListener implements View.OnClickListener {

    final LuckyMainActivity activity;

	WheelRewardClickListener(LuckyMainActivity activity) {
        this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		final Intent intent = new Intent(activity.context, LuckyWebActivity.class);
		intent.putExtra("web_url", "http://lucky-host.example/activity/WheelBigReward.aspx?" + CuidParams.getCuidParam());
		intent.putExtra("title_str", activity.getString(R.string.lucky_view_bigprize));
		activity.startActivity(intent);
	}
}

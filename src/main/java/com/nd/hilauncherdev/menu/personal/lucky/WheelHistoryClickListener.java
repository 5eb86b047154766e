/*
 * Opens the prize history page in LuckyWebActivity. It fills the URL's session id from extraParam
 * and its activity id from lastResult, appends CuidParams.getCuidParam(), and sets the lottery
 * info title.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.CuidParams;

/**
 * 中奖记录点击事件监听器
 */
final class WheelHistoryClickListener implements View.OnClickListener {

    final LuckyMainActivity activity;

	WheelHistoryClickListener(LuckyMainActivity activity) {
        this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.context, LuckyWebActivity.class);
		intent.putExtra("web_url", String.format(
				"http://lucky-host.example/activity/WheelHistory.aspx?ProtocolVersion=2.0&SessionId=%s&ActivityId=%s",
				activity.extraParam,
                activity.lastResult)
				+ CuidParams.getCuidParam());
		intent.putExtra("title_str", activity.getString(R.string.lucky_view_lotteryinfo));
		activity.startActivity(intent);
	}

}

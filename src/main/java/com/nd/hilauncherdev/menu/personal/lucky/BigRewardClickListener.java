/*
 * When clicked, opens LuckyWebActivity on the big-reward page, passing the URL and a title through
 * intent extras.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.CuidParams;

final class BigRewardClickListener implements View.OnClickListener {
	/**
	 * 活动界面
	 */
    final LuckyMainActivity activity;

    BigRewardClickListener(LuckyMainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
    	Intent intent = new Intent(activity.context, LuckyWebActivity.class);
    	// The base URL ends in a question mark, so the CUID parameters appended next form its
    	// query string.
    	String url = "http://lucky.service.example/activity/WheelBigReward.aspx?";
    	url += CuidParams.getCuidParam();
    	intent.putExtra("web_url", url);
    	intent.putExtra("title_str", activity.getString(R.string.lucky_luck_go));
        activity.startActivity(intent); 
    }
}

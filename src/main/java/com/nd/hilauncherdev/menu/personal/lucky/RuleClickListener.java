/*
 * Opens LuckyWebActivity on the fixed wheel-rule page. It passes the page address as web_url and
 * the localized rule title as title_str, the same extras the history action uses.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.content.Intent;
import android.view.View;

/**
 * 大转盘规则点击事件
 */
final class RuleClickListener implements View.OnClickListener {

	final LuckyMainActivity activity;

	RuleClickListener(LuckyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View mainView) {
		Intent intent = new Intent(activity.context, LuckyWebActivity.class);
		intent.putExtra("web_url", "http://service.example/activity/WheelRule.html");
		intent.putExtra("title_str", activity.getString(R.string.lucky_rule_title));
		activity.startActivity(intent);
	}
}

/*
 * Click listener for PersonalCenterView that records a statistics event and then opens
 * JiFenQiangActivity.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.telmemex.android.jifenqiang.JiFenQiangActivity;

final class JiFenQiangClickListener implements View.OnClickListener {

	JiFenQiangClickListener(PersonalCenterView view) {
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The event is recorded before the launch, so the click is counted even if the launch
		// fails.
		StatisticsUtil.recordEvent((view.getContext()), 62001701, "ZX1");
		intent.setClass(this.view.context, JiFenQiangActivity.class);
		// Launched through the ActivityLauncher helper with the view's context instead of a direct
		// startActivity call.
		ActivityLauncher.launch(this.view.context, intent);
	}
	
	final PersonalCenterView view;
}

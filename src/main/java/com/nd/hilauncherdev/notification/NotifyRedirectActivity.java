/*
 * Redirect activity opened from notification actions with an "app" extra. It collapses the status
 * bar, starts the matching screen (search, status bar settings, traffic monitor or battery) and
 * then gets out of the way. Non-search targets finish it on the next onPause. Search is started
 * for a result, which is forwarded to the launcher's result handler before finishing. onNewIntent
 * runs the same handling, so a second tap for the current non-search target simply closes it.
 */
package com.nd.hilauncherdev.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.StatusBarUtil;
import com.nd.hilauncherdev.launcher.LauncherResultHandler;
import com.nd.hilauncherdev.launcher.navigation.SearchActivity;
import com.nd.hilauncherdev.myphone.battery.mybattery.MyBatteryActivity;
import com.nd.hilauncherdev.myphone.nettraffic.FlowMonitoringActivity;
import com.nd.hilauncherdev.myphone.nettraffic.FlowMonitoringHelper;
import com.nd.hilauncherdev.settings.StatusBarSettingsActivity;

public class NotifyRedirectActivity extends HiActivity {

	/**
	 * Starts empty so the first intent is never treated as a repeat. A missing extra sets it to
	 * null, which reaches the finish in the final else.
	 */
	private String currentApp = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent(getIntent());
	}

	private void handleIntent(Intent intent) {
		StatusBarUtil.collapse((Context) this);
		String appTag = intent.getStringExtra("app");
		if (appTag != null && appTag.equals(currentApp) && !"search".equals(currentApp)) {
			finish();
		} else {
			currentApp = appTag;
			if ("search".equals(currentApp)) {
				// 搜索
				Intent searchIntent  = new Intent(this, SearchActivity.class);
				// Started for result so the activity outlives onPause and receives request 11005
				// in onActivityResult.
				ActivityLauncher.startActivityForResultSafely(this, searchIntent, 11005);

				// 打个点
				StatisticsUtil.onEvent(NotifyRedirectActivity.this, 63101801, "3");
			} else if ("settings".equals(currentApp)) {
				// 设置
				startActivity(new Intent(this, StatusBarSettingsActivity.class));
			} else if ("nettraffic".equals(currentApp)) {
				// 流量监控
				Intent it = null;
				// Both branches open FlowMonitoringActivity. When the "start_net_lis" setting is
				// true, an extra also names NetTrafficMain as the target.
				if (!FlowMonitoringHelper.getBooleanSetting("start_net_lis")) {
					it = new Intent(this, FlowMonitoringActivity.class);
				} else {
					it = new Intent(this, FlowMonitoringActivity.class);
					it.putExtra("target_activity", "NetTrafficMain");
				}
				// NEW_TASK with CLEAR_TOP reuses an existing traffic screen in its task rather
				// than stacking another one.
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(it);
			} else if ("battery".equals(currentApp)) {
				// 电池
				startActivity(new Intent(this, MyBatteryActivity.class));
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 搜索界面在返回结果后才结束
		if (!"search".equals(currentApp)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is passed on only when a launcher activity is held; this activity finishes
		// either way.
		if (AppContextHolder.getLauncherActivity() != null) {
			// 处理搜索界面返回结果
			LauncherResultHandler.handleActivityResult(requestCode, resultCode, data, AppContextHolder.getLauncherActivity());
		}
		finish();
	}
}

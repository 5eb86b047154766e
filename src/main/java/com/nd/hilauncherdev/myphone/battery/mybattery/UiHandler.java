/*
 * Takes the results that RefreshTask and StatisticsTask post with obtainMessage, casts msg.obj
 * according to msg.what, and writes them into the activity's shared fields and views; the codes
 * below must match what the senders use.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

/**
 * Shows on the battery screen what its background tasks loaded: the modes and time switches
 * (MSG_LISTS), the apps' battery use (MSG_APPS), the hardware's battery use (MSG_USAGE) and the
 * optimisation state (MSG_MANAGE).
 */
final class UiHandler extends Handler {
	static final int MSG_LISTS = 1;
	static final int MSG_APPS = 2;
	static final int MSG_MANAGE = 3;
	static final int MSG_USAGE = 4;

	final MyBatteryActivity activity;

	UiHandler(MyBatteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_LISTS:
			// lists[0] holds the modes and lists[1] the time switches, in the order RefreshTask
			// builds the array.
			List[] lists = (List[]) msg.obj;
			activity.firstAdapter.setItems(lists[0]);
			activity.firstAdapter.notifyDataSetChanged();
			activity.secondAdapter.setItems(lists[1]);
			activity.secondAdapter.notifyDataSetChanged();
			// The first page's loading view is always hidden; secondPage is shown only when the
			// time switch list is empty.
			activity.firstPage.setVisibility(View.GONE);
			activity.secondPage.setVisibility(lists[1].isEmpty() ? View.VISIBLE : View.GONE);
			activity.firstFooter.setButtonEnabled(0, true);
			activity.secondFooter.setButtonEnabled(0, true);
			MyBatteryActivity.resetLoading(activity);
			break;
		case MSG_APPS:
			activity.detailItems = (List) msg.obj;
			// The adapter is built on the first result only; later results replace its items and
			// notify it.
			if (activity.detailAdapter == null) {
				activity.detailAdapter = new BatteryUsageAdapter(activity, activity.detailItems);
				activity.detailListView.setAdapter(activity.detailAdapter);
			} else {
				activity.detailAdapter.setItems(activity.detailItems);
				activity.detailAdapter.notifyDataSetChanged();
			}
			activity.detailPage.setVisibility(View.GONE);
			activity.bottomFooter.setButtonEnabled(0, true);
			break;
		case MSG_USAGE:
			activity.batteryItems = (List) msg.obj;
			// Unlike MSG_APPS, every usage result builds a new adapter and sets it on the list
			// again.
			activity.pagerAdapter = new ProcessListAdapter(activity, activity.batteryItems);
			activity.historyListView.setAdapter(activity.pagerAdapter);
			break;
		case MSG_MANAGE:
			activity.manageLayout.updateDisplay();
			break;
		}
	}
}

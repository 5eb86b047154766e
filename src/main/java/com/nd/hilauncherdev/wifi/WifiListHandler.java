package com.nd.hilauncherdev.wifi;

import android.os.Handler;
import android.os.Message;

/**
 * Builds the list of networks (in range and saved) from the last scan and shows it.
 */
final class WifiListHandler extends Handler {
	final WifiSetMainActivity activity;

	WifiListHandler(WifiSetMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.wifiHelper.refreshState();
		activity.wifiHelper.buildScanList();
		activity.wifiItems = activity.wifiHelper.getScanBeans();
		if (activity.listAdapter == null) {
			activity.listAdapter = new WifiListAdapter(activity, activity.wifiItems);
			activity.wifiListView.setAdapter(activity.listAdapter);
		} else {
			activity.listAdapter.updateBeans(activity.wifiItems);
			activity.listAdapter.notifyDataSetChanged();
		}
	}
}

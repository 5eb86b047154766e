/*
 * Row click handler of the wifi list: takes the network bean from the tapped view's tag and asks
 * the adapter's connector to enable that network's saved configuration.
 */
package com.nd.hilauncherdev.wifi;

import android.net.wifi.WifiConfiguration;
import android.view.View;

/**
 * Tapping "connect" on a saved network in range connects to it.
 */
final class StateClickListener implements View.OnClickListener {
	final WifiListAdapter adapter;

	StateClickListener(WifiListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		WifiBean bean = (WifiBean) v.getTag();
		// A view with no tag, or the network already connected, does nothing; a network with no
		// saved configuration is also skipped.
		if (bean == null || bean.getSsid().equals(adapter.currentSsid)) {
			return;
		}
		WifiConfiguration config = adapter.connector.findConfiguration(bean.getSsid());
		if (config != null) {
			adapter.connector.enableNetwork(config);
		}
	}
}

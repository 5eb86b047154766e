/*
 * Dialog button handler that finds the saved configuration for the SSID via the adapter's
 * connector, enables it, then closes the dialog.
 */
package com.nd.hilauncherdev.wifi;

import android.content.DialogInterface;
import android.net.wifi.WifiConfiguration;

/**
 * Connects to the saved network of the dialog.
 */
final class ConnectListener implements DialogInterface.OnClickListener {
	final WifiItemClickListener listener;
	private final String ssid;

	ConnectListener(WifiItemClickListener listener, String ssid) {
		this.listener = listener;
		this.ssid = ssid;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		WifiConfiguration config = listener.adapter.connector.findConfiguration(ssid);
		// No saved configuration means nothing to enable, but the dialog still closes.
		if (config != null) {
			listener.adapter.connector.enableNetwork(config);
		}
		dialog.dismiss();
	}
}

/*
 * Dialog button handler that finds the saved configuration matching the bean's SSID, removes it
 * from WifiManager, saves the configuration list, and closes the dialog.
 */
package com.nd.hilauncherdev.wifi;

import android.content.DialogInterface;
import android.net.wifi.WifiConfiguration;

/**
 * Forgets the saved network of the dialog.
 */
final class ForgetListener implements DialogInterface.OnClickListener {
	final WifiItemClickListener listener;
	private final WifiBean bean;

	ForgetListener(WifiItemClickListener listener, WifiBean bean) {
		this.listener = listener;
		this.bean = bean;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		WifiConfiguration config = listener.adapter.connector.findConfiguration(bean.getSsid());
		if (config != null) {
			// Removal goes by the configuration's network id; saveConfiguration then writes the
			// change.
			listener.adapter.wifiManager.removeNetwork(config.networkId);
			listener.adapter.wifiManager.saveConfiguration();
		}
		dialog.dismiss();
	}
}

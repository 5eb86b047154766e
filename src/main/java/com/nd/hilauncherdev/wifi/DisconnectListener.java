/*
 * Dialog button handler that drops the current Wi-Fi connection through the adapter's WifiManager
 * and then closes the dialog.
 */
package com.nd.hilauncherdev.wifi;

import android.content.DialogInterface;

/**
 * Leaves the network the phone is connected to.
 */
final class DisconnectListener implements DialogInterface.OnClickListener {
	final WifiItemClickListener listener;
	private final WifiBean bean;

	DisconnectListener(WifiItemClickListener listener, WifiBean bean) {
		this.listener = listener;
		this.bean = bean;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// WifiManager.disconnect acts on the current network, without naming one.
		listener.adapter.wifiManager.disconnect();
		dialog.dismiss();
	}
}

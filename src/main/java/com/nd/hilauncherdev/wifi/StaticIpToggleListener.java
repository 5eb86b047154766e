package com.nd.hilauncherdev.wifi;

import android.provider.Settings;
import android.view.View;

/**
 * Switches the system between a static address and DHCP for wifi.
 */
final class StaticIpToggleListener implements View.OnClickListener {
	final WifiSetMainActivity activity;

	StaticIpToggleListener(WifiSetMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.useStaticIp = !activity.useStaticIp;
		Settings.System.putInt(activity.getContentResolver(), "wifi_use_static_ip", activity.useStaticIp ? 1 : 0);
		activity.updateStaticIpText();
	}
}

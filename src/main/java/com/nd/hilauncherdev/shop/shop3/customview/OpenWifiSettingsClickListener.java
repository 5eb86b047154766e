/*
 * Click handler that opens the system Wi-Fi settings screen from the error view's context, and
 * shows a short toast instead if starting that screen throws.
 */
package com.nd.hilauncherdev.shop.shop3.customview;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class OpenWifiSettingsClickListener implements View.OnClickListener {
	final NetErrorAndSettingView errorView;
	
	OpenWifiSettingsClickListener(NetErrorAndSettingView errorView) {
		this.errorView = errorView;
	}
	
	@Override
	public void onClick(View v) {
		try {
			Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
			// The new-task flag lets the screen start even when the context is not an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			errorView.getContext().startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(errorView.getContext(), R.string.connect_network_none, Toast.LENGTH_SHORT).show();
		}
	}
}

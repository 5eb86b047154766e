/*
 * Click handler that opens the available-time screen and passes the layout's current battery level
 * under the key intLevel.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.hilauncherdev.myphone.battery.mybattery.MyBatteryAvailableTimeActivity;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatteryUsageCalculator;

final class AvailableTimeClickListener implements View.OnClickListener {
	final MyBatteryManageLayout layout;

	AvailableTimeClickListener(final MyBatteryManageLayout myBatteryManageLayout) {
		layout = myBatteryManageLayout;

	}

	@Override
	public final void onClick(final View v) {
		// The screen opens only when the usage calculator reports all power values valid;
		// otherwise the click does nothing.
		if (BatteryUsageCalculator.getInstance(layout.context).allPowerValuesValid()) {
			Intent intent = new Intent();
			Bundle args = new Bundle();
			// The level is read at click time, so the extra holds the value current when the user
			// tapped.
			args.putInt("intLevel", layout.batteryLevel);
			intent.putExtras(args);
			intent.setClass(layout.context, MyBatteryAvailableTimeActivity.class);
			layout.context.startActivity(intent);
		}
	}
}

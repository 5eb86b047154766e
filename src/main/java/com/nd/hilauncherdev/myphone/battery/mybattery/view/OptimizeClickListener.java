/*
 * Click handler that starts the optimize activity, passing the layout's enabled flag as flag and
 * its battery level as intNowLevel.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.battery.mybattery.MyBatteryBsOptimizeActivity;

final class OptimizeClickListener implements View.OnClickListener {
	final MyBatteryManageLayout layout;

	OptimizeClickListener(final MyBatteryManageLayout myBatteryManageLayout) {
		layout = myBatteryManageLayout;

	}

	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent(layout.context, MyBatteryBsOptimizeActivity.class);
		// NEW_TASK lets startActivity succeed when layout.context is not an Activity, a case
		// Android otherwise rejects.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("flag", layout.enabled);
		intent.putExtra("intNowLevel", layout.batteryLevel);
		layout.context.startActivity(intent);
	}
}

/*
 * Click handler that starts the battery detail activity from the layout's context with no extras,
 * on every click and without checks.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.battery.mybattery.MyBatterydetailActivity;

final class DetailClickListener implements View.OnClickListener {
	final MyBatteryManageLayout layout;

	DetailClickListener(final MyBatteryManageLayout myBatteryManageLayout) {
		layout = myBatteryManageLayout;

	}

	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent();
		// The component is named directly from layout.context, so no intent resolution is needed.
		intent.setClass(layout.context, MyBatterydetailActivity.class);
		layout.context.startActivity(intent);
	}
}

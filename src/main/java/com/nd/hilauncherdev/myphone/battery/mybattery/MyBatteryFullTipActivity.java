package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Context;
import android.os.Bundle;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.ViewFactory;

/**
 * Opened once from the "battery full" notification: tells the user the battery is full and offers
 * the settings where the full-charge reminder is switched.
 */
public class MyBatteryFullTipActivity extends HiActivity {

	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		ViewFactory.createTextButtonDialog(this, getString(R.string.battery_full_title), getString(R.string.battery_full_content),
				getString(R.string.battery_full_tip_settings), getString(R.string.battery_full_tip_close),
				new OpenSettingsListener(this), new CloseDialogListener(this)).show();
	}
}

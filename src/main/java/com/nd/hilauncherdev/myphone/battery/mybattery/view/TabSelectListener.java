package com.nd.hilauncherdev.myphone.battery.mybattery.view;

/**
 * Told which tab of a MyBatteryFrameView the user picked.
 */
public interface TabSelectListener {

	void onTabSelected(int index);
}

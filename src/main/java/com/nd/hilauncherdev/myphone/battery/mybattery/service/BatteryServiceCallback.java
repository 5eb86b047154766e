package com.nd.hilauncherdev.myphone.battery.mybattery.service;

/**
 * Told by BatteryServiceConnection once the battery service is bound.
 */
public interface BatteryServiceCallback {

	void onConnected();
}

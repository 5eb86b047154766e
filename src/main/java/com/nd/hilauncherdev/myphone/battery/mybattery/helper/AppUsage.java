package com.nd.hilauncherdev.myphone.battery.mybattery.helper;

/**
 * The parts of the phone whose battery use the usage ranking lists, in the order it builds them.
 */
public enum AppUsage {
	SCREEN, CPU, PHONE, WIFI, GPRS, BLUETOOTH
}

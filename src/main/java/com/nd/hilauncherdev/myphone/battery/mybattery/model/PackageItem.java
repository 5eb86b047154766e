package com.nd.hilauncherdev.myphone.battery.mybattery.model;

/**
 * An installed package as the cleaner lists it, or a notification of a package as the
 * notification reader lists it.
 */
public class PackageItem {

	public String packageName;
	public String label;
	public String tag;
	public String tickerText;
	public long notificationId;
	public int hashKey;
}

package com.nd.hilauncherdev.myphone.battery.mybattery.alarm;

/**
 * Data structure used for Controllable Widget(Checked ListView and Percent
 * SeekBar ).
 */
public final class OptionItem {
	/**
	 * Container title. Default value is null.
	 */
	public String title;

	/**
	 * Container value. Default value is null.
	 */
	public String value;

	/**
	 * Container selection flag. Default value is false.
	 */
	public boolean selected;
}

package com.nd.hilauncherdev.myphone.battery.display;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A battery mode (a row of mode_inf): its names, whether it is the one in use, and the settings it
 * applies. A setting of -1 leaves the system value as it is; brightness is in tenths (0 to 10),
 * timeout a step 0 to 6, ringer a percent, the others 0 (off) or 1 (on); phone 0 means airplane
 * mode on.
 */
public class BatteryEstimate implements Serializable {

	private static final long serialVersionUID = 1L;

	public int patternId;
	/** Key name: "super", "alarm", "mine" ... or "custom_" + id. */
	public String name;
	/** Name shown to the user. */
	public String locName;
	/** Summary of the settings shown under the name. */
	public String extra;
	/** Made by the user, so it can be edited and deleted. */
	public boolean editable;
	/** The mode in use. */
	public boolean used;
	/** The "super" and "alarm" modes. */
	public boolean special;

	public int brightness;
	public int timeout;
	public int ringer;
	public int gprs;
	public int wifi;
	public int bluetooth;
	public int vibrator;
	public int hapticFeedback;
	public int phone;
	public int sync;

	/** The settings as rows (BatteryModeInfo) for the mode screen. */
	public ArrayList modeInfos;
}

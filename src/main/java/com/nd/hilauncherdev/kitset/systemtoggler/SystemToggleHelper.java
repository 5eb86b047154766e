package com.nd.hilauncherdev.kitset.systemtoggler;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * State of the switch screen: the flashlight as the plugin reported it, and whether a volume
 * change comes from the screen's own slider.
 */
public class SystemToggleHelper {

	public static final String ACTION_FLASH_TOGGLE = SystemToggler.toggleReceiverAction;

	public static boolean flashOn;
	public static boolean volumeSyncFlag = true;

	public static SharedPreferences getPreferences(Context context) {
		return SystemToggler.getFuelManagePrefs(context);
	}

	/** Turns the flashlight on or off through its plugin, when it is not so already. */
	public static void setFlashLight(Context context, boolean on) {
		if (flashOn != on) {
			SystemToggler.toggleFlashLight(context, false);
		}
	}
}

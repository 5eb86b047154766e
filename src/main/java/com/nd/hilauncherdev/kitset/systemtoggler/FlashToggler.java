package com.nd.hilauncherdev.kitset.systemtoggler;

/**
 * The flashlight plugin's answer: a broadcast with the boolean extra "flashToggle" (on or off).
 */
public class FlashToggler {

	public static final String ACTION_CHANGED = SystemToggler.toggleReceiverAction;


	public static boolean isFlashOn;
}

package com.nd.hilauncherdev.kitset.systemtoggler;

/**
 * The flashlight's state as the plugin last reported it (see {@link FlashToggler}).
 */
public class FlashlightToggler extends FlashToggler {

	public static final String ACTION_FLASH_CHANGED = ACTION_CHANGED;

	public static boolean isFlashOn;
}

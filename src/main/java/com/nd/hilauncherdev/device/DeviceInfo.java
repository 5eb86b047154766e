package com.nd.hilauncherdev.device;

/**
 * The device facts under another name; they live in {@link com.nd.hilauncherdev.kitset.util.DeviceUtils}.
 */
public class DeviceInfo extends com.nd.hilauncherdev.kitset.util.DeviceUtils {
}

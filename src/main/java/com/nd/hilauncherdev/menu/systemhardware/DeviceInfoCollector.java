/*
 * Builds a multi-line text report of the device, screen, build and network. Each line is a
 * localized label followed by a value from DeviceUtils, ScreenUtil or android.os.Build, ending in
 * a newline. Labels come from the string resources held at construction. The network line is last
 * and turns a network type code into a readable label. All appends share one try block: if any
 * step throws, the trace is printed and the text built up to that point is returned, so callers
 * always get a string, possibly cut short or empty.
 */
package com.nd.hilauncherdev.menu.systemhardware;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

public final class DeviceInfoCollector {
    private Context context;
    /**
     * Cached once in the constructor so every label lookup goes through the same Resources.
     */
    private Resources resources;

    public DeviceInfoCollector(Context context) {
        this.context = context;
        this.resources = context.getResources();
    }

    /**
     * The order of the appends is the order of lines in the report; moving one moves its line.
     */
    public final String buildDeviceInfo() {
        StringBuffer sb = new StringBuffer();
        try {
            // Every line has the same shape, label then value then newline, so "Level: 2" would be
            // one full line.
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_level)).append(DeviceUtils.getDeviceLevel()).append("\n");
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_density)).append(ScreenUtil.getDensity()).append("\n");
            // ScreenUtil.getMetrics is called again for each metric line rather than read once.
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_densityDpi)).append(ScreenUtil.getMetrics().densityDpi).append("\n");
            // The height and width are the portrait values from ScreenUtil, whatever the current
            // orientation.
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_heightPixels)).append(ScreenUtil.getPortraitHeight(this.context)).append("\n");
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_widthPixels)).append(ScreenUtil.getPortraitWidth(this.context)).append("\n");
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_scaledDensity)).append(ScreenUtil.getMetrics().scaledDensity).append("\n");
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_xdpi)).append(ScreenUtil.getMetrics().xdpi).append("\n");
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_ydpi)).append(ScreenUtil.getMetrics().ydpi).append("\n");
            // From here the values are the platform's Build constants, which are fixed for the
            // running system image.
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_BUILD_DISPLAY)).append(Build.DISPLAY).append("\n");
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_BUILD_BOARD)).append(Build.BOARD).append("\n");
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_BUILD_BOOTLOADER)).append(Build.BOOTLOADER).append("\n");
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_BUILD_BRAND)).append(Build.BRAND).append("\n");
            // The CPU ABI comes from DeviceUtils, not from a Build field like its neighbours.
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_BUILD_CPU_ABI)).append(DeviceUtils.getCpuAbi()).append("\n");
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_BUILD_DEVICE)).append(Build.DEVICE).append("\n");
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_BUILD_FINGERPRINT)).append(Build.FINGERPRINT).append("\n");
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_BUILD_HARDWARE)).append(Build.HARDWARE).append("\n");
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_BUILD_HOST)).append(Build.HOST).append("\n");
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_BUILD_ID)).append(Build.ID).append("\n");
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_BUILD_MANUFACTURER)).append(Build.MANUFACTURER).append("\n");
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_BUILD_PRODUCT)).append(Build.PRODUCT).append("\n");
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_BUILD_RADIO)).append(Build.RADIO).append("\n");
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_BUILD_TAGS)).append(Build.TAGS).append("\n");
            // Build.TIME is a millisecond count since the epoch and is appended as a raw number,
            // not a formatted date.
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_BUILD_TIME)).append(Build.TIME).append("\n");
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_BUILD_TYPE)).append(Build.TYPE).append("\n");
            // This line always carries the literal text "unknown", not a value read from the
            // device.
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_BUILD_UNKNOWN)).append("unknown\n");
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_BUILD_USER)).append(Build.USER).append("\n");
            // Build.VERSION.SDK is the API level as a string.
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_VERSION_SDK)).append(Build.VERSION.SDK).append("\n");
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_VERSION_INCREMENTAL)).append(Build.VERSION.INCREMENTAL).append("\n");
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_VERSION_RELEASE)).append(Build.VERSION.RELEASE).append("\n");
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_VERSION_CODENAME)).append(Build.VERSION.CODENAME).append("\n");
            // These lines take their values from DeviceUtils calls on the context.
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_version)).append(DeviceUtils.getVersion(this.context)).append("\n");
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_brand)).append(DeviceUtils.getBrand(this.context)).append("\n");
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_packageName)).append(DeviceUtils.getPackageName(this.context)).append("\n");
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_cpuNum)).append(DeviceUtils.getCpuCount(this.context)).append("\n");
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_cpu)).append(DeviceUtils.getCpuModel()).append("\n");
            // The label is appended on its own; its value is appended after the code is mapped
            // below.
            sb.append(getResString(R.string.personal_menu_system_deviceinfo_networktype));
            Resources res = this.context.getResources();
            // A code not in the table, including null, gets the unknown label; for example "31"
            // gives the 3G label and "10" gives the literal text "WIFI".
            String networkType = DeviceUtils.getNetworkType(this.context);
            // network type codes are mapped to readable labels
            sb.append("10".equals(networkType) ? "WIFI"
                    : "20".equals(networkType) ? res.getString(R.string.personal_menu_system_network_2g)
                    : "31".equals(networkType) ? res.getString(R.string.personal_menu_system_network_3g)
                    : "32".equals(networkType) ? res.getString(R.string.personal_menu_system_network_3g_cdma)
                    : "53".equals(networkType) ? res.getString(R.string.personal_menu_system_network_4g) : res.getString(R.string.personal_menu_system_network_unknown));
        } catch (Exception ex) {
            // An exception here skips all later lines but keeps those already appended.
            ex.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Throws if the id is missing, which the try block in buildDeviceInfo catches.
     */
    private String getResString(int resId) {
        return this.resources.getString(resId);
    }
}

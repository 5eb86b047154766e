/*
 * Reads and flips device settings for a quick-switch panel, and launches or signals add-on plugin
 * apps. Each toggle reads the current state from a platform service or the Settings table, writes
 * the opposite state, and shows a toast. Several toggles also record the new state in the shared
 * "panda_fuelmanage" preferences. Where the public API offers no switch, the code either calls
 * hidden framework methods by reflection or opens the matching system settings screen, chosen by
 * SDK level. Plugin features first check that the plugin package is installed and current, and
 * prompt an install from assets otherwise. Mutable static fields carry state between calls, such
 * as the rescan timing, the scan thread and the flashlight flags.
 */
package com.nd.hilauncherdev.kitset.systemtoggler;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.nd.analytics.NdAnalytics;
import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.kitset.util.PackageInstallHelper;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.myphone.battery.BrightnessActivity;
import com.nd.hilauncherdev.myphone.battery.storage.SettingsConverter;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Every member is static, so all callers share one set of state. Only getMountService and
 * startPluginActivity are synchronized, and both lock on the class object; the other static fields
 * are read and written without a lock.
 */
public final class SystemToggler {
    public static int toggleVersion = 13;
    /**
     * Read by toggleFlashLight to suppress its warning toast once the plugin has answered. Cleared
     * by reset().
     */
    public static Boolean flashLightReceived = false;
    /**
     * Holds the same action string as ACTION_FLASH_TOGGLE, but as a mutable field, so a caller
     * could reassign it independently of the constant.
     */
    public static String toggleReceiverAction = "com.nd.hilauncherdev.flashLight.systemToggle.receive";
    /** The flashlight plugin's answer under the names its receivers use. */
    public static final String ACTION_FLASH_TOGGLE = "com.nd.hilauncherdev.flashLight.systemToggle.receive";
    /**
     * A compile-time alias of ACTION_FLASH_TOGGLE, so the two constants always hold the same
     * string.
     */
    public static final String ACTION_TOGGLE_RECEIVER = ACTION_FLASH_TOGGLE;
    /**
     * Mutable copies of the flashlight action, initialised from the constant; reassigning one does
     * not change the others.
     */
    public static String flashAction = ACTION_FLASH_TOGGLE;
    public static String flashToggleAction = ACTION_FLASH_TOGGLE;
    /** The flashlight's state as the plugin last reported it. */
    public static boolean flashEnabled;
    public static boolean flashOn;
    /**
     * Bound to the main looper, so tasks posted here, such as the delayed GPS check, run on the UI
     * thread whichever thread called toggleGps.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set to true at the start of cycleRingerMode and set back to false by reset(); the legacy
     * cycle does not touch it.
     */
    public static boolean ringerToggled = false;
    public static boolean defaultFlag = true;
    /**
     * Time in milliseconds of the last rescan that was actually started. It starts at 0, so the
     * first call always passes the 2000 ms window in rescanMedia.
     */
    private static long lastScanTime = 0;
    /**
     * The cache filled by getMountService, which leaves it null until ContextHolder has a context.
     */
    private static StorageManager mountService = null;
    /**
     * The worker running the current rescan. rescanMedia inspects it so that only one rescan runs
     * at a time.
     */
    private static Thread scanThread;

    /**
     * Mode 0 is MODE_PRIVATE. Many methods below open the same file by name directly, so keys such
     * as autoLockScreen, autoRotate, brightness, isGPSOn, screenOvertime and tactilityReaction all
     * share this one file.
     */
    public static SharedPreferences getFuelManagePrefs(Context context) {
        return context.getSharedPreferences("panda_fuelmanage", 0);
    }

    /**
     * True only for SIM_STATE_READY. An absent SIM, a PIN-locked SIM or an unknown state all
     * return false.
     */
    public static boolean isSimReady(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return TelephonyManager.SIM_STATE_READY == telephonyManager.getSimState();
    }

    /**
     * check wifi state
     *
     * @return true -- on
     * false -- off
     */
    public static boolean isWifiOn(final Context context) {
        // A missing Wi-Fi service yields false instead of a null dereference.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * check blue tooth state
     *
     * @return true -- on
     * false -- off
     */
    public static boolean isBluetoothEnabled() {
        // getDefaultAdapter returns null on hardware without Bluetooth, which is reported as off.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isGpsEnabled(Context context) {
        // Reads the list of allowed location providers through Settings.System using the Secure
        // key name, and treats any value containing "gps" as on. A missing value gives null, which
        // is reported as off.
        String providers = Settings.System.getString(context.getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        return providers != null && providers.contains("gps");
    }

    /**
     * check mobile data state
     *
     * @return true -- on
     * false -- off
     */
    public static boolean isMobileDataEnabled(Context context) {
        // Has two strategies chosen by SDK level, and any reflection failure is caught, logged and
        // reported as false, so a device where the hidden method is missing looks as if data were
        // off.
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Class<?> cmgr = mgr.getClass();
        Boolean enabled = false;
        try {
            // Below SDK 9 there is no enabled flag to read, so data counts as on only while the
            // mobile network is actually CONNECTED; connecting or disconnecting states count as
            // off.
            if (Build.VERSION.SDK_INT < 9) {
                NetworkInfo networkInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                enabled = (networkInfo != null && networkInfo.getState()
                        == NetworkInfo.State.CONNECTED ? true : false);
            } else {
                // getMethod finds only public methods, including inherited ones. The hidden
                // getMobileDataEnabled is invoked on the manager itself, and its Boolean result is
                // returned as is.
                Method method = cmgr.getMethod("getMobileDataEnabled");
                enabled = (Boolean) method.invoke(mgr);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return enabled;
    }

    /**
     * check current bright level,include auto adjust
     *
     * @return -1: auto adjust
     * 0: dark
     * 1: middle
     * 2: light
     * 3: sunlight
     */
    public static int getBrightnessLevel(Context context) {
        // The mode read defaults to AUTOMATIC, so a device with no mode stored reports -1 before
        // the value is even considered. In manual mode, for example, a value of 5 gives 0, 50
        // gives 1, 100 gives 2 and 200 gives 3.
        int brightLevel = Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        // Stays 0 when SCREEN_BRIGHTNESS is missing. Because 0 fails every bounded range, manual
        // mode with a missing or zero value falls into the final branch and returns 3.
        int brightValue = 0;
        try {
            brightValue = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        if (brightLevel == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            return -1;
        } else if (brightValue > 0 && brightValue <= 10) {
            // 10 or less
            return 0;
        } else if (brightValue > 10 && brightValue < 80) {
            // less than 31%
            return 1;
        } else if (brightValue >= 80 && brightValue < 160) {
            // less than 63%
            return 2;
        } else {
            // strong light
            return 3;
        }
    }

    /**
     * check Automatically Sync state
     *
     * @return true -- on
     * false -- off
     */
    public static boolean isAutoSyncEnabled() {
        // A process-wide setting on ContentResolver, so no context is needed.
        return ContentResolver.getMasterSyncAutomatically();
    }

    /**
     * check air plain mode state
     *
     * @return true -- on
     * false -- off
     */
    public static boolean isAirplaneModeOn(final Context context) {
        ContentResolver cr = context.getContentResolver();
        // A missing setting reads as 0 (off), and any non-zero value counts as on.
        return Settings.System.getInt(cr, Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * check ring mode state
     */
    public static int getRingerMode2(final Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Yields RINGER_MODE_NORMAL, RINGER_MODE_VIBRATE or RINGER_MODE_SILENT. Both ringer cycles
        // compare against these constants.
        return audioManager.getRingerMode();
    }

    /**
     * is auto lock screen now ?
     *
     * @return true -- yes
     * false -- no
     */
    public static boolean isAutoLockScreen(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences("panda_fuelmanage",
                Context.MODE_PRIVATE);
        // Defaults to true when the key was never written, matching the default in
        // toggleAutoLockScreen, so the very first toggle turns auto lock off.
        boolean autoLockScreen = prefs.getBoolean("autoLockScreen", true);
        return autoLockScreen == false ? false : true;
    }

    /**
     * get auto rotate state
     *
     * @return true -- on
     * false -- off
     */
    public static boolean isAutoRotateOn(final Context context) {
        // Only a stored value of exactly 1 counts as on. A missing setting defaults to 0 and reads
        // as off.
        return (Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1) ? true : false;
    }

    /**
     * toggle wifi
     */
    public static boolean toggleWifi(final Context context) {
        WifiManager wifiState = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The state is read before the change, and the method returns its opposite rather than
        // re-reading it. The return therefore reports the requested state even when setWifiEnabled
        // refuses or throws, since the exception is only logged.
        boolean wifiOn = wifiState.isWifiEnabled();
        try {
            if (wifiOn) {
                wifiState.setWifiEnabled(false);
                MessageHelper.showToastById(context, R.string.toast_wifi_off);
            } else {
                wifiState.setWifiEnabled(true);
                MessageHelper.showToastById(context, R.string.toast_wifi_enabling);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !wifiOn;
    }

    /**
     * toggle bluetooth
     */
    public static boolean toggleBluetooth(final Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean bluetoothOn = false;
        // A device without Bluetooth gets a fixed English toast and a false return. Otherwise the
        // return is the requested new state, and the results of enable() and disable() are not
        // checked.
        if (adapter == null) {
            MessageHelper.showToast(context, "Bluetooth is not available!");
        } else {
            bluetoothOn = adapter.isEnabled();
            if (bluetoothOn) {
                adapter.disable();
                MessageHelper.showToastById(context, R.string.toast_blue_shutting);
            } else {
                adapter.enable();
                MessageHelper.showToastById(context, R.string.toast_blue_enabling);
            }
            return !bluetoothOn;
        }
        return false;
    }

    /**
     * toggle gps, native android method
     */
    public static void toggleGps(final Context context) {
        // From SDK 14 on, nothing is switched directly: the location settings screen opens and the
        // user changes GPS there. Older releases broadcast to the system Settings widget provider
        // with a fixed custom data URI.
        if (Build.VERSION.SDK_INT >= 14) {
            Intent intent = new Intent(
                    android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            ActivityLauncher.startActivitySafely(context, intent);
        } else {
            // Captured before the broadcast, so the delayed task and the stored preference both
            // work from the state as it was before the request.
            boolean gpsOn = isGpsEnabled(context);
            Intent intent = new Intent();
            intent.setClassName("com.android.settings",
                    "com.android.settings.widget.SettingsAppWidgetProvider");
            intent.addCategory("android.intent.category.ALTERNATIVE");
            intent.setData(Uri.parse("custom:3"));
            try {
                context.sendBroadcast(intent);
                Log.d("com.nd.hilauncherdev", "...." + isGpsEnabled(context));
                // The task is created with the pre-toggle state and runs 2000 ms later on the main
                // thread.
                mainHandler.postDelayed(new GpsToggleTask(context, gpsOn), 2000);
                SharedPreferences prefs = getFuelManagePrefs(context);
                SharedPreferences.Editor editor = prefs.edit();
                // Stores the expected new state immediately after sending the broadcast, without
                // waiting to see whether GPS actually changed.
                editor.putBoolean("isGPSOn", !gpsOn).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * toggle mobile data, like 3G/2G etc.
     */
    public static void toggleMobileData(final Context context) {
        // Airplane mode is checked first, so the SIM check and the toggle are skipped, with a
        // toast, while the radios are off.
        if (isAirplaneModeOn(context)) {
            MessageHelper.showToastById(context, R.string.toggle_mobile_data_off_by_airplane);
            return;
        }

        // EVO 4G跳过SIM状态检查
        String phoneModel = DeviceUtils.getPhoneModel();
        // A phone whose model string contains the fixed text skips the SIM check. Every other
        // phone needs a SIM in READY state, or the method toasts and returns.
        if (!phoneModel.contains("EVO 4G") && !isSimReady(context)) {
            MessageHelper.showToastById(context, R.string.toggle_mobile_data_off_by_nosim);
            return;
        }

        try {
            // SDK 9 and above go through the ConnectivityManager service object; older releases go
            // through the telephony interface. Both helpers catch their own failures, so the
            // success toast below appears even when the switch silently failed.
            if (isMobileDataEnabled(context)) {
                if (Build.VERSION.SDK_INT >= 9) {
                    setMobileDataViaService(context, false);
                } else {
                    setMobileDataViaTelephony(context, false);
                }
                MessageHelper.showToastById(context, R.string.toast_mobiledata_disable);
            } else {
                if (isAirplaneModeOn(context)) {
                    // 飞行模式不能拨打电话等
                } else {
                    if (Build.VERSION.SDK_INT >= 9) {
                        setMobileDataViaService(context, true);
                    } else {
                        setMobileDataViaTelephony(context, true);
                    }
                    MessageHelper.showToastById(context, R.string.toast_mobiledata_enable);
                }
            }
        } catch (SecurityException se) {
            se.printStackTrace();
        } catch (IllegalArgumentException le) {
            le.printStackTrace();
        }
    }

    /**
     * 2.3设置是否激活移动数据
     */
    private static void setMobileDataViaService(final Context context, boolean enabled) {
        // Reaches the private "mService" field of the connectivity manager and calls
        // setMobileDataEnabled(boolean) on the object it holds; setAccessible is needed because
        // the field is private. On any exception it falls back to TelephonyManager.setDataEnabled,
        // and catches Throwable so that a missing method, which surfaces as an Error rather than
        // an Exception, is swallowed too.
        try {
            ConnectivityManager conMgr =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Field iConMgrField = null;

            // Class.forName on the runtime class name gives the same class as getClass().
            // getDeclaredField sees only fields declared on that exact class, so a subclass that
            // inherits mService makes the lookup fail and moves control to the fallback.
            iConMgrField = Class.forName(conMgr.getClass().getName()).getDeclaredField("mService");

            iConMgrField.setAccessible(true);
            Object iConMgr = iConMgrField.get(conMgr);
            Method setMobileDataEnabledMethod = Class.forName(iConMgr.getClass().getName())
                    .getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            setMobileDataEnabledMethod.setAccessible(true);
            setMobileDataEnabledMethod.invoke(iConMgr, enabled);
        } catch (Exception e) {
            try {
                ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(enabled);
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Calls the hidden getITelephony() and then enableDataConnectivity or disableDataConnectivity
     * on the result. Any failure is only logged, and the caller gets no signal that it failed.
     */
    private static void setMobileDataViaTelephony(final Context context, boolean enabled) {
        TelephonyManager telephonyService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Method getITelephonyMethod = telephonyService.getClass().getDeclaredMethod("getITelephony");
            getITelephonyMethod.setAccessible(true);
            Object iTelephony = getITelephonyMethod.invoke(telephonyService);
            if (enabled) {
                iTelephony.getClass().getMethod("enableDataConnectivity").invoke(iTelephony);
            } else {
                iTelephony.getClass().getMethod("disableDataConnectivity").invoke(iTelephony);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * open to set brightness level
     */
    public static void openBrightnessSettings(final Context context) {
        Intent intent = new Intent(context, BrightnessActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is not
        // an Activity, such as an application or service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * open battery brightness settings
     */
    public static void openBatteryBrightnessSettings(final Context context) {
        // Builds exactly the same intent as openBrightnessSettings.
        Intent intent = new Intent(context, BrightnessActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * cycle mode : 30%, 60%, 100%, automatic
     */
    public static void cycleBrightness(final Activity activity) {
        // Steps through a fixed sequence: automatic, then manual at 10 with a "0%" toast, then 77
        // ("30%", about 30% of 255), then 153 ("60%"), then 255 ("100%"), then back to automatic
        // with the stored value 150. Each manual step writes the system value and also overrides
        // this activity's window brightness so the change shows at once. A missing
        // SCREEN_BRIGHTNESS throws SettingNotFoundException, which the Throwable handler turns
        // into a toast.
        try {
            final ContentResolver cr = activity.getContentResolver();
            // 获取当前亮度值
            int brightValue = Settings.System.getInt(cr,
                    Settings.System.SCREEN_BRIGHTNESS);

            // 当前是自动调节屏模式，先设置成手动调节模式
            int brightMode = Settings.System.getInt(cr,
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            // The mode is switched to manual before any brightness value is written. The test just
            // below still uses the brightMode read earlier, so a call that started in automatic
            // mode takes the first branch.
            if (Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC == brightMode) {
                Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }

            if (brightMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                MessageHelper.showToast(activity, activity.getResources()
                        .getString(R.string.toast_brightness_level_text) + "0%");
                brightValue = 10;
                Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, brightValue);
                WindowManager.LayoutParams layoutParams = activity.getWindow()
                        .getAttributes();
                // The window override is 0.03, while the stored system value 10 is about 0.039 of
                // 255. Only this activity's window is affected immediately.
                layoutParams.screenBrightness = 3 / 100f;
                activity.getWindow().setAttributes(layoutParams);
            } else {
                if (brightValue == 10) {
                    brightValue = 77;
                    MessageHelper.showToast(activity, activity.getResources()
                            .getString(R.string.toast_brightness_level_text) + "30%");
                    Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, brightValue);
                    WindowManager.LayoutParams layoutParams = activity.getWindow()
                            .getAttributes();
                    layoutParams.screenBrightness = 0.3f;
                    activity.getWindow().setAttributes(layoutParams);
                } else if ((brightValue > 0 && brightValue < 153)) {
                    brightValue = 153;
                    MessageHelper.showToast(activity, activity.getResources()
                            .getString(R.string.toast_brightness_level_text) + "60%");
                    Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, brightValue);
                    WindowManager.LayoutParams layoutParams = activity.getWindow()
                            .getAttributes();
                    layoutParams.screenBrightness = 0.6f;
                    activity.getWindow().setAttributes(layoutParams);
                } else if (brightValue >= 255 * 0.4 && brightValue < 255) {
                    brightValue = 255;
                    Settings.System.putInt(activity.getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS, brightValue);
                    MessageHelper.showToast(activity, activity.getResources()
                            .getString(R.string.toast_brightness_level_text)
                            + "100%");
                    WindowManager.LayoutParams layoutParams = activity.getWindow()
                            .getAttributes();
                    layoutParams.screenBrightness = 1f;
                    activity.getWindow().setAttributes(layoutParams);
                } else if (brightValue == 255) {
                    brightValue = 150;
                    MessageHelper.showToast(activity, activity.getResources()
                            .getString(R.string.toast_brightness_level_auto_text));
                    Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, brightValue);
                    Settings.System.putInt(cr,
                            Settings.System.SCREEN_BRIGHTNESS_MODE,
                            Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                }
            }
            // Records whatever value the branches ended with. When no branch matched, that is the
            // value read at the start.
            activity.getSharedPreferences("panda_fuelmanage", Context.MODE_PRIVATE)
                    .edit().putInt("brightness", brightValue)
                    .commit();
        } catch (Throwable e) {
            MessageHelper.showToast(activity, e.getMessage());
        }
    }

    /**
     * toggle whether Automatically Sync
     */
    public static void toggleAutoSync(final Context context) {
        // A global flag, so the toggle affects every account's automatic sync at once.
        boolean autoSyncOn = ContentResolver.getMasterSyncAutomatically();
        if (autoSyncOn) {
            ContentResolver.setMasterSyncAutomatically(false);
            MessageHelper.showToastById(context, R.string.toast_syc_disable);
        } else {
            ContentResolver.setMasterSyncAutomatically(true);
            MessageHelper.showToastById(context, R.string.toast_syc_enable);
        }
    }

    /**
     * toggle air plain mode
     */
    public static void toggleAirplaneMode(final Context context) {
        // Up to JELLY_BEAN (API 16), the setting is written directly and
        // ACTION_AIRPLANE_MODE_CHANGED is broadcast with "state" set to the new value. Later
        // releases only open a settings screen and show a notice.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            ContentResolver cr = context.getContentResolver();
            boolean isAirplaneOn = isAirplaneModeOn(context);
            if (isAirplaneOn) {
                Settings.System.putInt(cr, Settings.System.AIRPLANE_MODE_ON, 0);
                MessageHelper.showToastById(context, R.string.toast_air_plain_off);
            } else {
                Settings.System.putInt(cr, Settings.System.AIRPLANE_MODE_ON, 1);
                MessageHelper.showToastById(context, R.string.toast_air_plain_on);
            }
            Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            intent.putExtra("state", !isAirplaneOn);
            context.sendBroadcast(intent);
        } else {
            // The model is upper-cased before matching, so the contains checks ignore case.
            // Certain model prefixes and one manufacturer get the general settings screen; two
            // exact models and one excluded prefix get the wireless settings screen like every
            // other phone.
            String model = DeviceUtils.getPhoneModel().toUpperCase();
            if (model != null && !model.contains("HUAWEI MT7") && (model.contains("LENOVO")
                    || model.contains("HUAWEI") || model.contains("SM-") || model.contains("VIVO") || "OPPO".equalsIgnoreCase(DeviceUtils.getManufacturer())) && !"N1T".equals(model) && !"SM-G9098".equals(model)) {
                Intent intent = new Intent("android.settings.SETTINGS");
                ActivityLauncher.startSettingsActivity(context, intent);
            } else {
                Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
                ActivityLauncher.startSettingsActivity(context, intent);
            }
            // The notice reflects the state at the moment the screen was launched, before the user
            // has changed anything there.
            if (isAirplaneModeOn(context)) {
                Toast.makeText(context, R.string.toast_air_plain_on_notice, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, R.string.toast_air_plain_off_notice, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * cycle ring mode : ring mode , vibrate mode , silent mode
     */
    public static void cycleRingerMode(final Context context) {
        // The transition depends on both the ringer mode and the vibrate setting reported by
        // SystemToggles. NORMAL with vibrate ON goes to VIBRATE; NORMAL with vibrate OFF or
        // ONLY_SILENT goes to SILENT; SILENT with vibrate OFF or ONLY_SILENT goes to NORMAL
        // without vibration; anything else, such as VIBRATE, goes to NORMAL with vibration ON.
        // With vibration on, the mode therefore alternates between NORMAL and VIBRATE. With
        // vibration off, it alternates between NORMAL and SILENT.
        ringerToggled = true;

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int originalRingerMode = getRingerMode2(context);
        int originalVibrateSetting = SystemToggles.getVibrateSetting2(context);
        // Ring - Vibrate
        if (originalRingerMode == AudioManager.RINGER_MODE_NORMAL && originalVibrateSetting == AudioManager.VIBRATE_SETTING_ON) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
                    AudioManager.VIBRATE_SETTING_ON);
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
                    AudioManager.VIBRATE_SETTING_ON);
            MessageHelper.showToastById(context, R.string.toast_ring_mode_setting_vibrate);
        } // Ring - Silent
        else if (originalRingerMode == AudioManager.RINGER_MODE_NORMAL && (originalVibrateSetting == AudioManager.VIBRATE_SETTING_OFF || originalVibrateSetting == AudioManager.VIBRATE_SETTING_ONLY_SILENT)) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
                    AudioManager.VIBRATE_SETTING_OFF);
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
                    AudioManager.VIBRATE_SETTING_OFF);
            MessageHelper.showToastById(context, R.string.toast_ring_mode_setting_silent);
        } else if (originalRingerMode == AudioManager.RINGER_MODE_SILENT && (originalVibrateSetting == AudioManager.VIBRATE_SETTING_OFF || originalVibrateSetting == AudioManager.VIBRATE_SETTING_ONLY_SILENT)) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
                    AudioManager.VIBRATE_SETTING_OFF);
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
                    AudioManager.VIBRATE_SETTING_OFF);
            MessageHelper.showToastById(context, R.string.toast_ring_mode_setting_sound);
        } else {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
                    AudioManager.VIBRATE_SETTING_ON);
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
                    AudioManager.VIBRATE_SETTING_ON);
            MessageHelper.showToastById(context, R.string.toast_ring_mode_setting_sound);
        }

        // The manual broadcast is sent only on SDK 13 or lower, and only when none of the
        // DeviceUtils device, ROM or vendor checks match. It carries the mode from before the
        // change, not the new one.
        if (!DeviceUtils.isSpecialRingerDevice() && !DeviceUtils.isSpecialRingerRom() && !DeviceUtils.isSpecialRingerVendor()
                && Build.VERSION.SDK_INT <= 13) {
            sendRingerModeBroadcast(context, originalRingerMode);
        }
    }

    /**
     * Any exception while building or sending the broadcast is dropped without logging. The extra
     * holds whatever mode the caller passes.
     */
    private static void sendRingerModeBroadcast(Context context, int originalRingerMode) {
        try {
            Intent intent = new Intent("android.media.RINGER_MODE_CHANGED");
            intent.putExtra("android.media.EXTRA_RINGER_MODE", originalRingerMode);
            context.sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 铃声切换
     */
    public static void cycleRingerModeLegacy(final Context context) {
        // Follows a three-step cycle when vibration starts on: NORMAL goes to VIBRATE, VIBRATE
        // goes to SILENT, and any other combination goes to NORMAL with vibration on. For example,
        // SILENT with vibrate OFF goes to NORMAL, and the next call then goes to VIBRATE.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int originalRingerMode = getRingerMode2(context);
        int originalVibrateSetting = SystemToggles.getVibrateSetting2(context);

        //noinspection deprecation
        if (originalRingerMode == AudioManager.RINGER_MODE_NORMAL && originalVibrateSetting == AudioManager.VIBRATE_SETTING_ON) {
            // 铃声切震动
            audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
                    AudioManager.VIBRATE_SETTING_ON);
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
                    AudioManager.VIBRATE_SETTING_ON);
            MessageHelper.showToastById(context, R.string.toast_ring_mode_setting_vibrate);

        } else if (originalRingerMode == AudioManager.RINGER_MODE_VIBRATE && originalVibrateSetting == AudioManager.VIBRATE_SETTING_ON) {
            // 震动切静音
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
                    AudioManager.VIBRATE_SETTING_OFF);
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
                    AudioManager.VIBRATE_SETTING_OFF);
            MessageHelper.showToastById(context, R.string.toast_ring_mode_setting_silent);
        } else {
            // 切铃声
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
                    AudioManager.VIBRATE_SETTING_ON);
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
                    AudioManager.VIBRATE_SETTING_ON);
            MessageHelper.showToastById(context, R.string.toast_ring_mode_setting_sound);
        }

        // Unlike cycleRingerMode, this broadcast is sent on every SDK level and every device,
        // again carrying the pre-change mode.
        sendRingerModeBroadcast(context, originalRingerMode);
    }

    /**
     * toggle auto lock screen
     */
    public static void toggleAutoLockScreen(final Context context) {
        // The lock-screen switch is delivered by the flashlight plugin package. If that package is
        // missing, an install prompt is shown; if PackageUtil.isResourceValueGreater reports true
        // for the installed versionCode, an upgrade prompt is shown. Only otherwise does the
        // stored state flip.
        PackageInfo plugInfo = null;
        try {
            plugInfo = context.getPackageManager().getPackageInfo(
                    "com.nd.android.widget.pandahome.flashlight", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (plugInfo == null) {
            PackageInstallHelper.installFromAssets(context, "com.nd.android.widget.pandahome.flashlight",
                    context.getString(R.string.plugin_lock_screen_title),
                    context.getString(R.string.plugin_lock_screen_install_message));
        } else {
            if (PackageUtil
                    .isResourceValueGreater(context, "com.nd.android.widget.pandahome.flashlight",
                            plugInfo.versionCode)) {
                PackageInstallHelper.installFromAssets(context, "com.nd.android.widget.pandahome.flashlight",
                        context.getString(R.string.plugin_lock_screen_title),
                        context.getString(R.string.plugin_lock_screen_upgrade_message));
            } else {
                SharedPreferences prefs = context.getSharedPreferences("panda_fuelmanage",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // The intent extra carries the new state, and the same value is written to the
                // preference. The single commit below saves whichever branch ran.
                if (prefs.getBoolean("autoLockScreen", true)) {
                    Intent intent = new Intent("com.nd.hilauncherdev.export.autolockscreen.start");
                    intent.putExtra("autoLockScreen", false);
                    ActivityLauncher.startActivitySafely(context, intent);
                    editor.putBoolean("autoLockScreen", false);
                    MessageHelper.showToastById(context, R.string.toast_lockscreen_disable);
                } else {
                    Intent intent = new Intent("com.nd.hilauncherdev.export.autolockscreen.start");
                    intent.putExtra("autoLockScreen", true);
                    ActivityLauncher.startActivitySafely(context, intent);
                    editor.putBoolean("autoLockScreen", true);
                    MessageHelper.showToastById(context, R.string.toast_lockscreen_enable);
                }
                editor.commit();
            }
        }

    }

    /**
     * toggle auto rotation on/off
     */
    public static void toggleAutoRotate(final Context context) {
        // The preference mirrors the value just written to Settings, so it can drift from the real
        // setting if rotation is changed elsewhere.
        if (isAutoRotateOn(context)) {
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0);
            context.getSharedPreferences("panda_fuelmanage", Context.MODE_PRIVATE)
                    .edit().putBoolean("autoRotate", false).commit();
            MessageHelper.showToastById(context, R.string.toast_auto_rotation_disable);
        } else {
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 1);
            context.getSharedPreferences("panda_fuelmanage", Context.MODE_PRIVATE)
                    .edit().putBoolean("autoRotate", true).commit();
            // Re-reads the system setting right after the write, so the log shows whether the
            // write took effect.
            Log.e("toggleGravity", "gravity=" + isAutoRotateOn(context));
            MessageHelper.showToastById(context, R.string.toast_auto_rotation_enable);
        }
    }

    public static boolean isExternalStorageShared() {
        // MEDIA_SHARED is the state in which external storage is exported to a computer over USB
        // and is unavailable to the device.
        return Environment.MEDIA_SHARED
                .equals(Environment.getExternalStorageState());
    }

    /**
     * rescan media
     */
    public static void rescanMedia(final Context context) {
        // Above JELLY_BEAN only a toast is shown and no scan starts. Below it, the checks run in
        // order: media removed, the 2000 ms debounce, and then a scan already running.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            MessageHelper.showToastById(context, R.string.toast_sdcard_rescan);
            return;
        }
        if (Environment.MEDIA_REMOVED
                .equals(Environment.getExternalStorageState())) {
            MessageHelper.showToastById(context, R.string.toast_sdcard_rescan_media_removed);
            return;
        }
        long currentTime = System.currentTimeMillis();
        // For example, with the last scan at 1000 ms, a call at 2500 ms gives 1500, which is under
        // 2000, and is rejected. lastScanTime changes only when a scan is really started, so
        // rejected taps do not extend the window.
        if (currentTime - lastScanTime < 2000) {
            MessageHelper.showToastById(context, R.string.toast_sdcard_sacning);
            return;
        }

        if (scanThread != null && scanThread.isAlive()) {
            MessageHelper.showToastById(context, R.string.toast_sdcard_sacning);
            return;
        }
        lastScanTime = currentTime;
        // Any thread still referenced here has already finished, because a live thread returned
        // above. Errors and exceptions from stop() are ignored before the reference is dropped.
        if (scanThread != null) {
            try {
                scanThread.stop();
            } catch (Error e) {
            } catch (Exception e) {
            }
            scanThread = null;
        }
        // A fresh thread is created for every accepted rescan.
        scanThread = new Thread(new UsbStorageToggleTask(context));
        scanThread.start();

    }

    /**
     * cycle screen timeout
     */
    public static void cycleScreenTimeout(final Context context) {
        int oldScreenOffTimeout = SystemToggles.getScreenOffTimeout(context);
        // The current timeout is mapped to an index, moved up by one, and wrapped from 7 back to
        // 0, then mapped back to a timeout and written. For example, index 6 becomes 0 and index 2
        // becomes 3.
        int oldScreenOffTimeoutVal = SettingsConverter.timeoutToIndex(oldScreenOffTimeout);
        // 设置更新
        int newScreenOffTimeoutVal = oldScreenOffTimeoutVal + 1;
        if (newScreenOffTimeoutVal == 7) {
            newScreenOffTimeoutVal = 0;
        }
        int newScreenOffTimeout = SettingsConverter.indexToTimeout(newScreenOffTimeoutVal);
        SystemToggles.setScreenOffTimeout(context, newScreenOffTimeout);

        // 更新状态
        SharedPreferences prefs = context.getSharedPreferences("panda_fuelmanage",
                Context.MODE_PRIVATE);
        // This flag is simply inverted on each call, whatever timeout was chosen, so it tracks the
        // number of calls rather than the timeout value.
        boolean screenOvertime = prefs.getBoolean("screenOvertime", false);
        context.getSharedPreferences("panda_fuelmanage", Context.MODE_PRIVATE)
                .edit().putBoolean("screenOvertime", !screenOvertime).commit();
    }

    /**
     * 震动
     */
    public static void toggleTactileFeedback(final Context context) {
        // The toggle runs first, and the state is read afterwards, so the branch reflects the new
        // state. A result of 0 is treated as enabled, which stores true and shows the enabling
        // toast; any other value stores false.
        SystemToggles.toggleHapticFeedback(context);

        if (SystemToggles.isHapticFeedbackEnabled(context) == 0) {
            // 更新状态
            SharedPreferences prefs = context.getSharedPreferences("panda_fuelmanage",
                    Context.MODE_PRIVATE);
            prefs.edit().putBoolean("tactilityReaction", true).commit();
            MessageHelper.showToastById(context, R.string.toast_haptic_feedback_enabling);
        } else {
            SharedPreferences prefs = context.getSharedPreferences("panda_fuelmanage",
                    Context.MODE_PRIVATE);
            prefs.edit().putBoolean("tactilityReaction", false).commit();
            MessageHelper.showToastById(context, R.string.toast_haptic_feedback_disable);
        }
    }

    /**
     * 手电
     */
    public static void toggleFlashLight(final Context context, boolean isFirst) {
        // sendPluginBroadcast returns true only when it showed an install or upgrade prompt
        // instead of sending. The warning therefore appears only when a prompt was shown, the call
        // is marked as first, and no plugin reply has been recorded yet.
        boolean result = sendPluginBroadcast(context, "com.nd.android.widget.pandahome.flashlight",
                "com.nd.hilauncherdev.export.flashLight");
        if (!result && isFirst && !flashLightReceived) {
            MessageHelper.showToastById(context, R.string.toast_flashlight_warning);
        }
    }

    /**
     * 一键锁屏
     */
    public static void openOneKeyOffScreen(final Context context) {
        startPluginActivity(context, "com.nd.android.widget.pandahome.ionekeyoffscreen",
                "com.nd.android.widget.pandahome.ionekeyoffscreen.OneKeyOffScreenActivity");
    }

    /**
     * 二维码扫描
     */
    public static void openQrScanner(final Context context) {
        startPluginActivity(context, "com.nd.android.widget.pandahome.zxing",
                "com.nd.android.widget.pandahome.zxing.CaptureActivity");
    }

    /**
     * 发送广播
     */
    private static boolean sendPluginBroadcast(Context context, String pluginPackageName,
            String actionName) {
        // Starts as true and turns false only after the broadcast has been sent. The install and
        // upgrade prompts use the flashlight strings whatever package name is passed in.
        boolean result = true;
        PackageInfo plugInfo = null;
        try {
            plugInfo = context.getPackageManager().getPackageInfo(pluginPackageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (plugInfo == null) {
            PackageInstallHelper.installFromAssets(context, pluginPackageName,
                    context.getString(R.string.icon_title_small_flashlight),
                    context.getString(R.string.plugin_flashlight_install_message));
        } else {
            if (PackageUtil.isResourceValueGreater(context, pluginPackageName,
                    plugInfo.versionCode)) {
                PackageInstallHelper.installFromAssets(context, pluginPackageName,
                        context.getString(R.string.plugin_flashlight_upgrade_title),
                        context.getString(R.string.plugin_flashlight_upgrade_message));
            } else {
                // For the flashlight action, the plugin's start activity is launched as well,
                // before the broadcast goes out.
                if (actionName.equals("com.nd.hilauncherdev.export.flashLight")) {
                    Intent intent = new Intent("com.nd.hilauncherdev.export.flashLight.start");
                    ActivityLauncher.startActivitySafely(context, intent);
                }

                Intent plugIntent = new Intent(actionName);
                // FLAG_INCLUDE_STOPPED_PACKAGES lets the plugin's receivers get the broadcast even
                // if the plugin was never opened or was force-stopped.
                plugIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                Bundle b = new Bundle();
                b.putString("cuid_key", NdAnalytics.getCUID(context));
                plugIntent.putExtras(b);
                context.sendBroadcast(plugIntent);
                result = false;
            }
        }
        return result;
    }

    /**
     * 启动插件类
     */
    private static synchronized boolean startPluginActivity(Context context,
            String packageName, String className) {
        // Looks for the target package first, and checks the flashlight plugin as a host only when
        // the target is missing. If neither is present, it prompts to install the flashlight
        // package. Both the install and the upgrade branch set title and message only for the two
        // known plugin names and leave them empty for any other package. A target found directly
        // launches without a version check. The method returns true once a launch was attempted,
        // since the result of startActivitySafely is not checked, and false after a prompt.
        boolean result = false;
        PackageInfo flashLightPlugInfo = null;//手电插件
        PackageInfo plugInfo = null;
        try {
            plugInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // 使用默认检测机制
            try {
                flashLightPlugInfo = context.getPackageManager().getPackageInfo("com.nd.android.widget.pandahome.flashlight", 0);
            } catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
            }
        }
        // 优先检查插件，其次检测手电
        if (plugInfo == null && flashLightPlugInfo == null) {
            CharSequence title = "";
            CharSequence message = "";
            if ("com.nd.android.widget.pandahome.ionekeyoffscreen".equals(packageName)) {
                title = context.getText(R.string.plugin_screen_off_install_title);
                message = context.getText(R.string.plugin_screen_off_install_message);

            } else if ("com.nd.android.widget.pandahome.zxing".equals(packageName)) {
                title = context.getText(R.string.plugin_qrcode_install_title);
                message = context.getText(R.string.common_plugs_qrcode_failed_reset_install);
            }

            PackageInstallHelper.installFromAssets(context, "com.nd.android.widget.pandahome.flashlight",
                    title, message);
        } else {
            String pkg = "";
            if (plugInfo != null) {
                pkg = plugInfo.packageName;
            } else {
                // In the fallback path, the flashlight package must be current. If
                // PackageUtil.isResourceValueGreater reports true for its versionCode, an upgrade
                // prompt is shown and the method returns false without launching.
                pkg = flashLightPlugInfo.packageName;
                // 判断手电插件版本是否老于系统插件包的版本号
                if (PackageUtil.isResourceValueGreater(context, pkg,
                        flashLightPlugInfo.versionCode)) {
                    CharSequence title = "";
                    CharSequence message = "";
                    if ("com.nd.android.widget.pandahome.ionekeyoffscreen".equals(packageName)) {
                        title = context.getText(R.string.plugin_screen_off_upgrade_title);
                        message = context
                                .getText(R.string.plugin_screen_off_upgrade_message);

                    } else if ("com.nd.android.widget.pandahome.zxing".equals(packageName)) {
                        title = context.getText(R.string.plugin_qrcode_upgrade_title);
                        message = context
                                .getText(R.string.common_plugs_qrcode_failed_reset_upgrade);
                    }
                    PackageInstallHelper.installFromAssets(context, "com.nd.android.widget.pandahome.flashlight",
                            title, message);
                    return result;
                }
            }
            // The class name is kept as given while the package may be the flashlight one, so in
            // the fallback the flashlight package must contain an activity with that same class
            // name.
            ComponentName componetName = new ComponentName(pkg, className);
            Intent intent = new Intent().setComponent(componetName);
            // The plugin receives the analytics ID and the caller's package name as extras.
            intent.putExtra("cuid_key", NdAnalytics.getCUID(context));
            intent.putExtra("pkg_name", context.getPackageName());
            ActivityLauncher.startActivitySafely(context, intent);

            result = true;
        }
        return result;
    }

    public static void doNothing() {
    }
    /**
     * check whether USB connect to Computer
     */
    public static boolean isStorageMounted() {
        // check USB state
        mountService = getMountService();

        // Calls getMountService so that the cache fills once a context exists, but the return
        // depends only on the external storage state. Shared, removed or read-only storage all
        // give false.
        return Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState());
    }

    /**
     * The storage service is looked up once and cached. Before the launcher has its context, the
     * lookup is retried on the next call.
     */
    private static synchronized StorageManager getMountService() {
        // Uses ContextHolder's context rather than a caller's, so no context argument is needed; a
        // null context returns null without caching.
        if (mountService == null && ContextHolder.getContext() != null) {
            mountService = (StorageManager) ContextHolder.getContext().getSystemService(Context.STORAGE_SERVICE);
        }
        return mountService;
    }

    /**
     * 获取手机的铃声音量大小
     *
     * @param context Context对象
     * @return 手机铃声音量，0代表静音，值越大声音越大。
     */
    public static int getRingVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Returns the ring stream volume, from 0 up to the device's maximum for that stream.
        return audioManager.getStreamVolume(AudioManager.STREAM_RING);
    }

    // The switches under the names their callers use.

    public static SharedPreferences getPreferences(Context context) {
        return getFuelManagePrefs(context);
    }

    public static int getRingerMode(Context context) {
        return getRingerMode2(context);
    }

    public static boolean isAutoLockEnabled(Context context) {
        return isAutoLockScreen(context);
    }

    public static boolean isAutoRotateEnabled(Context context) {
        return isAutoRotateOn(context);
    }

    public static boolean isWifiEnabled(Context context) {
        return isWifiOn(context);
    }

    /** Background work that needs the network waits for Wi-Fi. */
    public static boolean isEnabled(Context context) {
        return isWifiOn(context);
    }

    public static boolean isSimCardReady(Context context) {
        return isSimReady(context);
    }

    /**
     * Checks only that the device declares telephony hardware. A missing SIM, airplane mode and
     * the current data state are all ignored.
     */
    public static boolean isMobileDataSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public static boolean isNfcEnabled() {
        // getDefaultAdapter returns null on devices without NFC, and that is reported as off. The
        // context comes from ContextHolder.
        android.nfc.NfcAdapter nfc = android.nfc.NfcAdapter.getDefaultAdapter(
                ContextHolder.getContext());
        return nfc != null && nfc.isEnabled();
    }

    public static boolean isServiceStarted() {
        // Reports the GPS provider state using ContextHolder's context.
        return isGpsEnabled(ContextHolder.getContext());
    }

    public static boolean isToggleEnabled() {
        // Reports the Bluetooth adapter state.
        return isBluetoothEnabled();
    }

    public static void lockScreen(Context context) {
        // Goes through startPluginActivity, so this may show an install or upgrade prompt instead
        // of locking the screen.
        openOneKeyOffScreen(context);
    }

    public static void openSearch(Context context) {
        DeviceUtils.startSearch(context);
    }

    public static void openTogglePanel(Context context) {
        com.nd.hilauncherdev.kitset.util.StatusBarUtil.expand(context);
    }

    public static void performSwitchToggle(Context context) {
        // Same as openTogglePanel.
        openTogglePanel(context);
    }

    /** Frees memory, the cached processes of other applications. */
    public static void clearCache(Context context) {
        com.nd.hilauncherdev.kitset.util.MemoryCleaner.getInstance(context).clean(true);
    }

    /** Forgets the switch screen's remembered states. */
    public static void reset() {
        // Only these two flags are cleared; flashEnabled and flashOn keep their values.
        ringerToggled = false;
        flashLightReceived = false;
    }

    public static void setFlashState(Context context, boolean on) {
        setFlashlight(context, on);
    }

    /** Turns the flashlight on or off through its plugin, when it is not so already. */
    public static void setFlashlight(Context context, boolean on) {
        // Sends a toggle only when the requested state differs from flashEnabled, and passes
        // isFirst as false, so no warning toast appears. This method does not update flashEnabled
        // itself.
        if (flashEnabled != on) {
            toggleFlashLight(context, false);
        }
    }

    public static void toggleAirplane(Context context) {
        toggleAirplaneMode(context);
    }

    /** Background data is a system setting: its screen opens. */
    public static void toggleBackgroundData(Context context, boolean openSettings) {
        // The openSettings argument is not read; the call always opens the data roaming settings
        // screen.
        ActivityLauncher.startSettingsActivity(context, new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
    }

    public static void toggleBrightness(Context context) {
        // cycleBrightness needs an Activity to set its window brightness, so any other context
        // gets the brightness screen instead.
        if (context instanceof Activity) {
            cycleBrightness((Activity) context);
        } else {
            openBrightnessSettings(context);
        }
    }

    public static void toggleData(Context context) {
        // Identical to toggleMobileNetwork, including the airplane and SIM checks.
        toggleMobileData(context);
    }

    public static void toggleMobileNetwork(Context context) {
        toggleMobileData(context);
    }

    public static void toggleDisplay(Context context) {
        // Cycles the screen-off timeout through its index sequence.
        cycleScreenTimeout(context);
    }

    public static void toggleHaptic(Context context) {
        toggleTactileFeedback(context);
    }

    public static void toggleHotspot(Context context) {
        // Opens the wireless settings screen; nothing is switched directly.
        ActivityLauncher.startSettingsActivity(context, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    public static void toggleLocation(Context context) {
        // On SDK 14 and later this only opens the location settings screen.
        toggleGps(context);
    }

    public static void toggleNetwork(Context context) {
        // The boolean result of toggleWifi is discarded.
        toggleWifi(context);
    }

    public static void toggleNfc(Context context) {
        // Opens the NFC settings screen, where the user switches NFC.
        ActivityLauncher.startSettingsActivity(context, new Intent(Settings.ACTION_NFC_SETTINGS));
    }

    public static void toggleRotation(Context context) {
        // Also updates the autoRotate preference.
        toggleAutoRotate(context);
    }

    public static void toggleSync(Context context) {
        // Flips the global automatic sync flag.
        toggleAutoSync(context);
    }
}

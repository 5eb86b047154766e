/*
 * Static helpers for a battery-management feature. They read and write device settings:
 * brightness, screen timeout, ring volume, ringer and vibrate mode, haptic feedback, auto-sync,
 * airplane mode, Wi-Fi, Bluetooth and mobile data. They also turn battery broadcasts and stored
 * values into percentages and durations, and build the ongoing status-bar notification. Mobile
 * data is switched through reflection on hidden framework members, and its failures are only
 * logged. The notification path shares four static fields: updateBatteryState stores the level in
 * iconIndex and the estimate text in contentText, then calls updateStatusNotification, which picks
 * the icon from iconIndex and shows titleText and contentText; clearNotificationState cancels it
 * and resets both texts. BatterySettings and SettingsPrefs reads and writes each follow a
 * getInstance(context) call.
 */
package com.nd.hilauncherdev.myphone.battery.storage;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RemoteViews;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.R;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.myphone.battery.BrightnessActivity;
import com.nd.hilauncherdev.myphone.battery.estimate.BatteryDrainEstimator;
import com.nd.hilauncherdev.myphone.battery.estimate.BatteryDurationProvider;
import com.nd.hilauncherdev.myphone.battery.mybattery.SettingsPrefs;
import com.nd.hilauncherdev.myphone.battery.util.TextFileUtils;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatterySettings;
import com.nd.hilauncherdev.myphone.battery.mybattery.service.BatteryService;
import com.nd.hilauncherdev.notification.NotificationBuilder;
import com.nd.hilauncherdev.notification.NotificationToolsActivity;
import com.nd.hilauncherdev.notification.NotifyRedirectActivity;
import com.nd.hilauncherdev.shop.shop3.db.DownloadTaskDb;
import com.nd.hilauncherdev.shop.shop6.themedetail.ThemeShopV6DetailActivity;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

/**
 * 电池管理相关设置
 */
@SuppressWarnings({ "deprecation", "unchecked" })
public final class SystemToggles {


    /**
     * 调节屏幕亮度
     */
    public static void setBrightness(Context context, int brightness) {
        // The level is not written here; it is handed to BrightnessActivity as the "brightness"
        // extra. FLAG_ACTIVITY_NEW_TASK is added because the context may be a service or the
        // application, and starting an activity from a non-Activity context without that flag
        // throws an exception.
        Intent intent = new Intent(context, BrightnessActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("brightness", brightness);
        context.startActivity(intent);
    }

    /**
     * @return 亮度值 (0-255)，自动亮度模式下返回0
     */
    public static int getBrightness(Context context) {
        ContentResolver cr = context.getContentResolver();
        int brightness = 0;

        // The mode lookup defaults to automatic, so a device with no mode setting is treated as
        // automatic and yields 0 without reading the level. Only in manual mode is
        // SCREEN_BRIGHTNESS read; if that key is missing, the exception is logged and 0 stays, so
        // callers cannot tell automatic mode from a missing value.
        if (Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC != Settings.System.getInt(cr,
                Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)) {

            try {
                brightness = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
            } catch (SettingNotFoundException e) {
                e.printStackTrace();
            }
        }

        return brightness;
    }

    /**
     * 自动锁屏设置 设置自动锁屏的时间
     * 
     * @param duration 秒
     */
    public static void setScreenOffTimeout(Context context, int duration) {
        // The system stores this timeout in milliseconds, so the seconds argument is scaled: 30
        // becomes 30000. There is no range check, and a duration above about 2147483 seconds
        // overflows int. Writing system settings needs the WRITE_SETTINGS permission.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, duration * 1000);
    }

    /**
     * 自动锁屏设置 当前自动锁屏时间
     * 
     * @return 时间（秒），读取失败时返回60
     */
    public static int getScreenOffTimeout(Context context) {
        int curTime;

        try {
            // A missing setting returns 60 seconds at once. Otherwise the stored milliseconds are
            // divided by 1000 with integer division, so 15500 ms reports as 15 and anything under
            // 1000 ms reports as 0.
            curTime = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (SettingNotFoundException e) {
            e.printStackTrace();
            return 60;
        }

        return curTime / 1000;
    }


    /**
     * 修改系统音 量
     */
    public static void setStreamVolume(Context context, int volume) {
        int currentVolume = 0;
        AudioManager audiomanage = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // The ring stream's maximum is read on each call, so the clamp follows the device: with a
        // maximum of 7, a request of 9 is set to 7 and a request of -2 to 0. Only the zero case
        // passes FLAG_PLAY_SOUND, so muting plays the feedback sound while other levels are set
        // silently.
        int maxVolume = audiomanage.getStreamMaxVolume(AudioManager.STREAM_RING);
        if (volume <= 0) {
            currentVolume = 0;
            audiomanage.setStreamVolume(AudioManager.STREAM_RING, currentVolume, AudioManager.FLAG_PLAY_SOUND);
        } else if (volume > maxVolume) {
            currentVolume = maxVolume;
            audiomanage.setStreamVolume(AudioManager.STREAM_RING, currentVolume, 0);
        } else {
            currentVolume = volume;
            audiomanage.setStreamVolume(AudioManager.STREAM_RING, currentVolume, 0);
        }
    }

    /**
     * 获取系统铃声当前的音量
     * 
     * @return 当前系统铃声音量
     */
    public static int getStreamVolume(Context context) {
        int currentVolume = 0;
        AudioManager audiomanage = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Clamps the reported ring volume into 0..max. The middle branch is intentionally empty,
        // and a value equal to the maximum goes to the last branch, which reassigns the same
        // maximum.
        currentVolume = audiomanage.getStreamVolume(AudioManager.STREAM_RING);
        int maxVolume = audiomanage.getStreamMaxVolume(AudioManager.STREAM_RING);
        if (currentVolume <= 0) {
            currentVolume = 0;
        } else if (currentVolume < maxVolume) {
            // 在有效范围内，保持原值
        } else {
            currentVolume = maxVolume;
        }

        return currentVolume;
    }

    // Reaches the hidden mobile-data switch. It reads the private "mService" field from the
    // ConnectivityManager's runtime class, then looks up "setMobileDataEnabled(boolean)" declared
    // on that binder object's class and invokes it with the requested state. Both members are made
    // accessible first because they are not public. Every reflection failure is thrown to the
    // caller, and setMobileData catches and logs them.
    private static void setMobileDataReflect(Context context, boolean enabled)
            throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException,
            InvocationTargetException {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Class<?> connClass = Class.forName(connMgr.getClass().getName());
        Field iConnectivityManagerField = connClass.getDeclaredField("mService");
        iConnectivityManagerField.setAccessible(true);
        Object iConnectivityManager = iConnectivityManagerField.get(connMgr);
        Class<?> iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());
        Method setDataConnectivityMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled",
                boolean.class);

        setDataConnectivityMethod.setAccessible(true);
        setDataConnectivityMethod.invoke(iConnectivityManager, enabled);
    }

    // Path chosen by setMobileData below API level 9. It gets the hidden ITelephony object through
    // the non-public getITelephony method, then calls its no-argument enableDataConnectivity or
    // disableDataConnectivity. Any exception, including one from a null stub, is printed and
    // swallowed, so the caller gets no signal whether the switch happened.
    private static void setMobileDataTelephony(Context context, boolean enabled) {
        Method setDataConnectivityMethod = null;
        TelephonyManager telephonyService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            Method getITelephonyMethod = telephonyService.getClass().getDeclaredMethod("getITelephony");

            getITelephonyMethod.setAccessible(true);
            Object ITelephonyStub = getITelephonyMethod.invoke(telephonyService);

            Class<?> ITelephonyClass = ITelephonyStub.getClass();
            if (enabled) {
                setDataConnectivityMethod = ITelephonyClass.getMethod("enableDataConnectivity");
                setDataConnectivityMethod.invoke(ITelephonyStub);
            } else {
                setDataConnectivityMethod = ITelephonyClass.getMethod("disableDataConnectivity");
                setDataConnectivityMethod.invoke(ITelephonyStub);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The "mobile_data" setting's address for an observer: in the Global table from API 17, in the Secure table before. */
    public static Uri getMobileDataSettingUri() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? Settings.Global.getUriFor("mobile_data")
                : Settings.Secure.getUriFor("mobile_data");
    }

    // Reads "mobile_data" from the Secure table with default 0. A missing key therefore counts as
    // off, and only the exact value 1 counts as on; a stored 2 reads as off.
    public static boolean isMobileDataSettingOn(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "mobile_data", 0) == 1; // 是否允许数据连接
    }

    // Acts only when the requested state differs from what isMobileDataEnabled reports, so a
    // matching state issues no call. The API-level check picks reflection on ConnectivityManager
    // from level 9 and the telephony path below it. isMobileDataEnabled reports false when its own
    // reflection fails; in that case an enable request always attempts the switch and a disable
    // request does nothing.
    public static void setMobileData(Context context, boolean enabled) {
        if (enabled) {
            if (!isMobileDataEnabled(context)) {
                try {
                    if (android.os.Build.VERSION.SDK_INT >= 9) {
                        //9以上代码
                        setMobileDataReflect(context, enabled);
                    } else {
                        setMobileDataTelephony(context, enabled);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (isMobileDataEnabled(context)) {
                try {
                    if (android.os.Build.VERSION.SDK_INT >= 9) {
                        //9以上代码
                        setMobileDataReflect(context, enabled);
                    } else {
                        setMobileDataTelephony(context, enabled);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Calls getMobileDataEnabled by name through getMethod, so only a public method of that name
    // matches. valueOf starts at false and keeps that value on any failure (missing method, access
    // error, exception inside the call), so false means either off or unknown.
    private static boolean isMobileDataEnabled(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Class<?> cmClass = cm.getClass();
        Boolean valueOf = false;
        try {
            Method method = cmClass.getMethod("getMobileDataEnabled");
            valueOf = ((Boolean) method.invoke(cm, new Object[0]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valueOf.booleanValue();
    }

    /**
     * 判断wifi是否打开
     */
    public static boolean isWifiEnabled2(final Context context) {
        // isWifiEnabled is true only in the fully enabled state; while the radio is turning on or
        // off it reports false.
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiMgr.isWifiEnabled();
    }

    public static void setWifiEnabled(final Context context, boolean enabled) {
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // wifiEnabled is sampled before any change. Enabling first leaves airplane mode through
        // setAirplaneMode(false), which writes the setting and sends the broadcast, then turns
        // Wi-Fi on only if it was off. Disabling leaves airplane mode alone and calls
        // setWifiEnabled(false) only when the radio reported on, so repeated requests are no-ops.
        boolean wifiEnabled = wifiMgr.isWifiEnabled();

        if (enabled) {
            if (isAirplaneModeOn(context)) {
                setAirplaneMode(context, false);
            }

            if (!wifiEnabled) {
                wifiMgr.setWifiEnabled(true);
            }
        } else {
            if (wifiEnabled) {
                wifiMgr.setWifiEnabled(false);
            }
        }
    }

    /**
     * 判断wifi是否打开
     * 
     * @return 1 打开，0 关闭
     */
    public static int getWifiState(final Context context) {
        // The same check as isWifiEnabled2, returned as an int: 1 for on and 0 otherwise. This
        // matches the 0/1 style of getBluetoothState and isHapticFeedbackEnabled.
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiMgr.isWifiEnabled() ? 1 : 0;
    }

    /**
     * 打开或关闭蓝牙 return true 操作成功；false 操作失败
     */
    public static boolean setBluetoothEnabled(boolean enabled) {
        // true only means the enable or disable request was issued. The boolean results of
        // enable() and disable() are ignored, and the radio changes later. false means there is no
        // default adapter or the call threw, for example a SecurityException when the Bluetooth
        // permission is absent.
        try {
            BluetoothAdapter mBA = BluetoothAdapter.getDefaultAdapter();
            if (mBA == null)
                return false;
            if (enabled) {
                mBA.enable();
            } else {
                mBA.disable();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
    * @return 蓝牙是否打开
    */
    public static int getBluetoothState() {
        // Returns 1 only when a default adapter exists and reports enabled; a missing adapter
        // reads as 0, the same as off.
        boolean isEable = false;
        BluetoothAdapter mBA = BluetoothAdapter.getDefaultAdapter();
        if (mBA != null) {
            isEable = mBA.isEnabled();
        }
        return isEable ? 1 : 0;
    }


    /**
     * 按当前铃声状态切换声音模式
     * @param vibrate ture 有震动
     */
    @SuppressWarnings("deprecation")
    public static void toggleSoundMode(Context context, boolean vibrate) {
        // Re-applies the current ringer mode through setSoundMode with the given vibrate flag, so
        // the result depends on both. Silent with vibrate true becomes vibrate mode. Normal stays
        // normal and sets both vibrate types from the flag. Vibrate mode, or silent with vibrate
        // false, falls to silent. Calling it repeatedly with vibrate true from vibrate mode goes
        // vibrate, silent, vibrate.
        int state = getRingerMode3(context);
        setSoundMode(context, state, vibrate);
    }

    /**
     * 声音设定
     * @param state 铃声状态,AudioManager.RINGER_MODE_NORMAL、AudioManager.RINGER_MODE_SILENT、RINGER_MODE_VIBRATE
     * @param vibrate  ture 有震动
     */
    public static void setSoundMode(Context context, int state, boolean vibrate) {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Only the silent and normal states are matched explicitly; RINGER_MODE_VIBRATE and any
        // other value land in the last branch. Traced: (silent, true) gives vibrate mode with
        // vibration on; (normal, true) gives normal with vibration on; (normal, false) gives
        // normal with vibration off; everything else gives silent with vibration off. The ringer
        // and notification vibrate types are always set to the same value.
        if (vibrate && state == AudioManager.RINGER_MODE_SILENT) {
            mAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            mAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
            mAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
        } else if (vibrate && state == AudioManager.RINGER_MODE_NORMAL) {
            mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            mAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
            mAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
        } else if (!vibrate && state == AudioManager.RINGER_MODE_NORMAL) {
            mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            mAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
            mAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
        } else {
            mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            mAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
            mAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
        }
    }

    /**
     * 获取铃声状态
     */
    public static int getRingerMode3(Context context) {
        // Returns one of AudioManager's RINGER_MODE_* values, the input that toggleSoundMode
        // passes to setSoundMode.
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return mAudioManager.getRingerMode();
    }

    /**
     * 获取振动状态
     * @return 振动状态 
    * AudioManager.VIBRATE_SETTING_OFF 振动关闭
    * AudioManager.VIBRATE_SETTING_ON 振动
    * AudioManager.VIBRATE_SETTING_ONLY_SILENT仅静音的时候振动
    */
    public static int getVibrateSetting2(Context context) {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Only the ringer vibrate type is read. The notification type, which setSoundMode always
        // sets to the same value, is not consulted.
        return mAudioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
    }

    /** The ringer vibrate setting, as getVibrateSetting2. */
    public static int getVibrateSetting(Context context) {
        return getVibrateSetting2(context);
    }

    /**
     * 按键时是否振动
     * @param isEnabled true 按键时振动
     */
    public static void setHapticFeedback(final Context context, boolean isEnabled) {
        // Writes 1 or 0 straight to the system setting; reading it back goes through
        // isHapticFeedbackEnabled.
        Settings.System.putInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, isEnabled ? 1 : 0);
    }

    /**
     * 切换按键时是否震动 
     */
    public static void toggleHapticFeedback(final Context context) {
        // Flips a stored 0 to 1 and any non-zero value to 0. A missing setting reads as 0, so the
        // first toggle on such a device turns feedback on.
        Settings.System.putInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED,
                isHapticFeedbackEnabled(context) == 0 ? 1 : 0);
    }

    /**
     * @return 1 按键时振动 ,0 按键时不振动
     */
    public static int isHapticFeedbackEnabled(final Context context) {
        // A missing setting is logged and reported as 0, the same as off; other stored values pass
        // through unchanged.
        ContentResolver cr = context.getContentResolver();
        int isEnabled = 0;

        try {
            isEnabled = Settings.System.getInt(cr, Settings.System.HAPTIC_FEEDBACK_ENABLED);
        } catch (SettingNotFoundException e) {
            e.printStackTrace();
        }

        return isEnabled;
    }

    /**
     * 设置同步开关
     * @param isEnabled true 打开
     * 
     */
    public static void setMasterSync(boolean isEnabled) {
        // Applies to all accounts and providers on the device at once; per-account and
        // per-authority sync switches are left as they are.
        ContentResolver.setMasterSyncAutomatically(isEnabled);
    }

    /**
     * @return true (自动同步已打开)
     */
    public static boolean isMasterSyncEnabled() {
        return ContentResolver.getMasterSyncAutomatically();
    }


    /**
     * 飞行模式
     * @param isEnabled true 打开飞行模式
     */
    public static void setAirplaneMode(final Context context, final boolean isEnabled) {
        ContentResolver cr = context.getContentResolver();
        // The setting is written only when it differs from the current one. The
        // ACTION_AIRPLANE_MODE_CHANGED broadcast goes out on every call, carrying the requested
        // value as the boolean "state" extra. setWifiEnabled relies on this method when it must
        // leave airplane mode before enabling Wi-Fi.
        boolean currentEnabledState = isAirplaneModeOn(context);

        if (isEnabled) {
            if (!currentEnabledState) {
                Settings.System.putInt(cr, Settings.System.AIRPLANE_MODE_ON, 1);
            }
        } else {
            if (currentEnabledState) {
                Settings.System.putInt(cr, Settings.System.AIRPLANE_MODE_ON, 0);
            }
        }

        Intent planeIntent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        planeIntent.putExtra("state", isEnabled);
        context.sendBroadcast(planeIntent);
    }

    /**
     * @return ture 处于飞行模式
     */
    public static boolean isAirplaneModeOn(final Context context) {
        // Any non-zero stored value counts as on; a missing key reads as 0, which is off.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static float getBatteryParam(Context context) {
        // getInstance is called only for its effect before the static getFloat, and its return
        // value is dropped. The stored "discharge_param" is returned unchanged;
        // getRecordedDrainRate treats it as a number of days, with -1 as the no-record marker.
        BatterySettings.getInstance(context);
        return BatterySettings.getFloat("discharge_param");
    }

    /**
     * Minutes a full battery lasted on average in the recorded discharges (BatteryParamService's
     * analysis), or -1 while there is no such record.
     */
    public static float getRecordedDrainRate(Context context) {
        float days = getBatteryParam(context);
        // Converts days to minutes by 24 × 60 = 1440, so a stored 1.5 becomes 2160 minutes. The
        // exact float -1 passes through unchanged so callers can test for it.
        return days == -1.0f ? -1.0f : days * 24 * 60;
    }

    /**
     * 保存屏幕系数
     */
    public static void updateScreenLevel(Context context) {
        // Buckets the screen by total pixel count into a factor stored as "screen_level"; larger
        // screens get smaller factors. The product is the same in portrait and landscape. Traced:
        // 480×800 = 384000 lies in (640×480, 720×720] and gives 1.0; 720×1280 = 921600 lies in
        // (720×720, 1280×800] and gives 0.95; 1080×1920 = 2073600 exceeds 1280×800 and gives 0.9;
        // 320×480 or less gives 1.1.
        DisplayMetrics d = new DisplayMetrics();
        d = context.getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = d.widthPixels;
        int screenHeight = d.heightPixels;

        int pixNumber = screenWidth * screenHeight;

        float slevel = 1;
        if (pixNumber <= 320 * 480) {
            slevel = 1.1f;
        } else if (pixNumber > 320 * 480 && pixNumber <= 640 * 480) {
            slevel = 1.05f;
        } else if (pixNumber > 640 * 480 && pixNumber <= 720 * 720) {
            slevel = 1.0f;
        } else if (pixNumber > 720 * 720 && pixNumber <= 1280 * 800) {
            slevel = 0.95f;
        } else if (pixNumber > 1280 * 800) {
            slevel = 0.9f;
        }
        // As in getBatteryParam, getInstance is called for its effect before the static putter.
        BatterySettings.getInstance(context);
        BatterySettings.putFloat("screen_level", slevel);
    }

    /**
     * 手动设置亮度、时间、响铃音量后 耗费的电量
     */
    public static long getScreenSettingDrain(String key, int value) {
        // Each key is checked by its own if, so an unknown key or an unmatched value returns 0.
        // All arithmetic is done in int and truncates before widening to long.
        long d = 0;
        //手动设置亮度耗电量  =  （255-value)*150/255
        if ("screen_bright".equals(key)) {
            // A brightness of 0, which getBrightness returns in automatic mode, is scored as if it
            // were 75.
            if (value == 0) {
                value = 75;
            }
            // Dimmer settings give larger values. Traced: 100 gives 155×150/255 = 91 after
            // truncation, 75 gives 105, and 255 gives 0. Values above 255 give negative results.
            d = (255 - value) * 150 / 255;
        }

        //锁屏 
        if ("auto_lock_time".equals(key)) {
            // Only lock times of 30 and 15 are scored (120 and 150); any other value leaves 0.
            switch (value) {
                case 30:
                    d = 120;
                    break;
                case 15:
                    d = 150;
                    break;
            }
        }


        //铃声：(7-value)*50/7
        if ("ring_size".equals(key)) {
            // Lower ring volume scores higher on a 7-step scale. Traced: 3 gives 4×50/7 = 28, 7
            // gives 0, and 0 gives 50. A value above 7 gives a negative result.
            d = (7 - value) * 50 / 7;
        }

        return d;
    }

    /*
     * 开关耗电率
     */
    public static long getSettingDrainRate(String key) {
        // The initial 150 is always replaced by the first if/else, so the exact key text decides
        // the result. "wap", "wifi", "bluetooth" and "sync" give 150; "vibrate" and
        // "touch_vibrate" give 50; "flyght_mode" gives 300; anything else, including null, gives
        // 0. Callers must use these spellings exactly.
        long d = 150;
        if ("wap".equals(key) || "wifi".equals(key) || "bluetooth".equals(key)) {
            d = 150;
        } else {
            d = 0;
        }
        if ("vibrate".equals(key)) {
            d = 50;
        }
        if ("touch_vibrate".equals(key)) {
            d = 50;
        }

        if ("sync".equals(key)) {
            d = 150;
        }

        if ("flyght_mode".equals(key)) {
            d = 300;
        }
        return d;
    }

    /**
     * 把长整数型的ms 拆分为数组 5小时20分钟-》{0,5,2,0} 
     * 
     * @param time 毫秒
     *        
     * @return {(小时的高位0~9),(小时的低位0~9),(分钟的高位0~5),(分钟的低位0~9)}
     */
    public static int[] splitDuration(long time) {
        // Splits a millisecond duration into four display digits (hour tens, hour units, minute
        // tens, minute units) and drops the seconds. Traced: 5 h 20 min = 19200000 ms gives hours
        // {0,5} and a 1200000 ms remainder, so minutes {2,0} and {0,5,2,0}. 12 h 7 min gives
        // {1,2,0,7}. From 100 hours on, the first digit exceeds 9; clampDigits caps it.
        int[] res = new int[4];

        long htime = 0; //整小时部分的毫秒数
        int hs[] = new int[2];
        hs[0] = 0; //小时高位
        hs[1] = (int) (time / (60 * 60 * 1000)); //小时低位

        // At 10 hours or more the hour count is split by tens; below that the tens digit stays 0.
        if (time >= 10 * 60 * 60 * 1000) {
            //10小时 以上
            hs[0] = (int) (time / (10 * 60 * 60 * 1000)); //小时高位
            hs[1] = (int) (time % (10 * 60 * 60 * 1000) / (1 * 60 * 60 * 1000)); //小时低位
        } else {
            hs[0] = 0;
            hs[1] = (int) (time / (1 * 60 * 60 * 1000)); //小时低位
        }

        // Whole hours are removed so that only the sub-hour remainder is split into minutes.
        htime = (time / (1 * 60 * 60 * 1000)) * (1 * 60 * 60 * 1000);
        time = time - htime;

        int ms[] = new int[2];
        // Under one minute both minute digits keep their default 0; under ten minutes only the
        // units digit is set.
        if (time < 60 * 1000) {
            //不足1分钟
            ms[1] = 0;

        } else if (time >= 60 * 1000 && time < 10 * 60 * 1000) {
            //分钟低位
            ms[1] = (int) (time / (60 * 1000));
        } else if (time >= 10 * 60 * 1000 && time < 1 * 60 * 60 * 1000) {
            //分钟高位 
            ms[0] = (int) (time / (10 * 60 * 1000));
            ms[1] = (int) (time % (10 * 60 * 1000) / (60 * 1000));
        }

        res[0] = hs[0];
        res[1] = hs[1];
        res[2] = ms[0];
        res[3] = ms[1];

        return res;
    }

    /**
     * 安全数字 
     * @param s 每位限制在0~9
     */
    public static void clampDigits(int s[]) {
        // Works in place and ignores null. Each element is forced into 0..9, so {12,3,-1,5}
        // becomes {9,3,0,5}.
        if (s != null) {
            for (int i = 0; i < s.length; i++) {
                if (s[i] < 0) {
                    s[i] = 0;
                } else if (s[i] > 9) {
                    s[i] = 9;
                }
            }
        }
    }

    /**
     * @return true 有网络连接
     */
    static public boolean isNetworkConnected(Context context) {
        // Scans every network reported by getAllNetworkInfo, not only the default one, and returns
        // true on the first CONNECTED entry. A missing service or a null array gives false.
        boolean isConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return isConnected;
    }

    /**
     * wifi 是否活跃
     * @return true （连接成功）
     */
    static public boolean isWifiActive(Context context) {
        // Decided from the active network's type alone: true when a Wi-Fi network is active, false
        // when there is none or it is mobile or another type.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
    * @param current 电量百分比 
    * @return 估算剩余时间
    */
    static public long estimateRemainingMillis(int current) {
        // Treats a full charge as a fixed 3 h 24 min = 204 minutes = 12240000 ms and returns the
        // share still missing. At 40% that is 12240000 − 4896000 = 7344000 ms, about 2 h 2 min; at
        // 100% it is 0. The 1000L literal makes the product long before it is multiplied by
        // current. updateBatteryState uses this as the charging estimate.
        int hasUsedTime = (3 * 60 + 24); //满电估算总时长 3小时24 分钟
        return hasUsedTime * 60 * 1000L - hasUsedTime * 60 * 1000L * current / 100;
    }

    // Builds hours, hour unit, minutes and minute unit from the mybattery_hour and
    // mybattery_minute strings. Under one minute, negative values included, both numbers are 0.
    // Under one hour only the minutes are set. Otherwise the minutes are what remains after whole
    // hours. Traced: 7344000 ms gives 2 hours and (7344000 − 7200000) / 60000 = 2 minutes.
    private static String formatDuration(Context context, long duration) {
        String hourStr = context.getString(R.string.mybattery_hour);
        String minuteStr = context.getString(R.string.mybattery_minute);
        String[] strs = new String[2];
        if (duration < 60 * 1000) {
            strs[0] = "0";
            strs[1] = "0";
        } else if (duration >= 60 * 1000 && duration < 60 * 60 * 1000) {
            strs[0] = "0";
            strs[1] = String.valueOf((int) (duration / (60 * 1000)));
        } else {
            int hours = (int) (duration / (60 * 60 * 1000));
            // The L suffix makes the subtraction long, so durations of many hours do not overflow
            // int.
            int minutes = (int) ((duration - hours * 60 * 60 * 1000L) / (60 * 1000));
            strs[0] = String.valueOf(hours);
            strs[1] = String.valueOf(minutes);
        }

        StringBuilder sb = new StringBuilder();
        sb.append(strs[0]).append(hourStr).append(strs[1]).append(minuteStr);

        return sb.toString();
    }

    /**
     * 获取电池容量
     * @param intent 电池状态消息
     */
    public static int getBatteryLevel(Context context, Intent intent) {
        // Falls back in a fixed order until a value in 1..100 appears: first the broadcast's level
        // scaled by its scale, then the last stored "current_capacity", then
        // getSystemBatteryLevel. A null intent starts at the stored value. Because 0 is outside
        // the accepted range, a real 0% reading is replaced by a fallback. Traced: level 45 with
        // scale 50 gives 45 × 100 / 50 = 90, which is returned directly.
        int lp = 0;

        if (intent == null) {

            BatterySettings.getInstance(context);
            lp = BatterySettings.getInt("current_capacity", 0); //上一次电池容量

            if (!(lp > 0 && lp <= 100)) {
                lp = getSystemBatteryLevel();
            }

        } else {
            // A missing "scale" extra defaults to 100, so the level is taken as a percentage; a
            // missing "level" gives 0 and triggers the fallback.
            lp = (intent.getIntExtra("level", 0) * 100 / intent.getIntExtra("scale", 100));

            if (!(lp > 0 && lp <= 100)) {
                BatterySettings.getInstance(context);
                lp = BatterySettings.getInt("current_capacity", 0); //上一次电池容量
                if (!(lp > 0 && lp <= 100)) {
                    lp = getSystemBatteryLevel();
                }
            }
        }

        return lp;
    }

    /**
     * 获取IntentMessage给出的电池电量百分比
     * @param intent 电池状态消息
     */
    public static int getLevelPercent(Intent intent) {
        // Unlike getBatteryLevel, this does no fallback. A null intent gives 0, and an
        // out-of-range percentage is forced into range by clampPercent rather than replaced.
        int lp = 0;

        if (intent != null) {
            lp = clampPercent(intent.getIntExtra("level", 0) * 100 / intent.getIntExtra("scale", 100));
        }

        return lp;
    }

    /**
     * 格式化百分比为正常数值
     * @param raw 未经处理的百分比
     * @return 正常的0~100百分比
     */
    private static int clampPercent(int raw) {
        // Takes the absolute value, then divides by 10 until the result is at most 100. So 950
        // becomes 95, 1000 stays 100, 1234 becomes 123 then 12, and -57 becomes 57. Values already
        // in 0..100 pass unchanged.
        int clampped = raw;
        clampped = Math.abs(clampped);
        while (clampped > 100) {
            clampped /= 10;
        }
        return clampped;
    }


    /**
     * 当前是否正在充电
     * @param intent 主板电量消息
     */
    public static boolean isCharging(Intent intent) {
        // Only BATTERY_STATUS_CHARGING returns true. Full, discharging, not charging, unknown and
        // a missing "status" extra all return false. The intent must not be null.
        switch (intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN)) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return true;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
            case BatteryManager.BATTERY_STATUS_FULL:
                break;
        }

        return false;
    }

    /**
     * 充电类型
     * @param intent 主板电量消息
     */
    public static int getPlugType(Intent intent) {
        // A missing "plugged" extra reads as USB, not as unplugged, so isPluggedIn counts such an
        // intent as plugged in.
        return intent.getIntExtra("plugged", BatteryManager.BATTERY_PLUGGED_USB);
    }

    /**
     * 获取电池容量（系统接口） 
     * @return 电池容量百分比,系统未查到电池容量时,返回80%
     */
    public static int getSystemBatteryLevel() {
        // Starts from 80 and keeps it when the sysfs read returns null or an empty string, or when
        // the text is not an integer. A parsed value is trimmed first and then passed through
        // clampPercent, so "73\n" gives 73 and 950 gives 95.
        int sysBatteryCapacity = 80;

        String systemBatteryCapacity = TextFileUtils.readFileText("/sys/class/power_supply/battery/capacity");

        if (systemBatteryCapacity != null && !"".equals(systemBatteryCapacity)) {

            systemBatteryCapacity = systemBatteryCapacity.trim();
            try {
                sysBatteryCapacity = Integer.parseInt(systemBatteryCapacity);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        sysBatteryCapacity = clampPercent(sysBatteryCapacity);

        return sysBatteryCapacity;
    }

    /**
     * 当前用户是否正在充电
     */
    public static boolean isPluggedIn(Intent intent) {
        // True when the broadcast says charging, or when the plug type is USB or AC whatever the
        // status, so a full battery still on AC counts as plugged in. Other plug types, such as
        // wireless, count only while charging. A null intent gives false.
        boolean res = false;

        if (intent != null) {
            int plug = getPlugType(intent);
            if (!SystemToggles.isCharging(intent)) {
                if (plug == BatteryManager.BATTERY_PLUGGED_USB || plug == BatteryManager.BATTERY_PLUGGED_AC) {
                    res = true;
                }
            } else {
                res = true;
            }
        }

        return res;
    }

    // Battery percentage last passed to updateBatteryState; updateStatusNotification maps it to a
    // drawable, and updateBatteryState feeds it to the estimators.
    private static int iconIndex = 0;
    // Charging flag last passed to updateBatteryState.
    private static boolean charging = false;
    // Notification title, set by setTitleText or by a non-null title passed to
    // updateStatusNotification. It falls back to the unknown string there and is reset to null by
    // clearNotificationState.
    private static String titleText = null;
    // Notification body holding the latest estimate text from updateBatteryState; comparing
    // against it lets updateBatteryState skip reposting unchanged text.
    private static String contentText = null;

    // Stores only a non-null title that differs from the current one. Nothing is reposted, so the
    // new title appears on the next updateStatusNotification call.
    public static void setTitleText(String title) {
        if (title != null && !title.equals(titleText)) {
            titleText = title;
        }
    }

    // Builds the ongoing notification from the shared static state and posts it on a background
    // executor. Being static synchronized, it locks SystemToggles.class, so concurrent rebuilds
    // run one at a time; no other method here takes that lock. The base notification depends on
    // the "settings_mybattery_statebar_icon" preference (default false) and the API level. The
    // custom RemoteViews layout, its texts and its click targets are then added to whichever base
    // was built.
    public static synchronized void updateStatusNotification(Context context, String mTitle) {
        Notification myNotification;
        NotificationManager myNotificationManager;

        myNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        SettingsPrefs.getInstance(context);
        boolean showBatteryAlerts = SettingsPrefs.getBoolean("settings_mybattery_statebar_icon", false); //默认不显示电池电量

        if (showBatteryAlerts) { //显示电池电量
            int update;
            // iconIndex values 0..99 map to state_battery_0..99. A value of 100, or anything
            // outside 0..100 such as a negative level, uses state_battery_101.
            switch (iconIndex) {
                case 0:
                    update = R.drawable.state_battery_0;
                    break;
                case 1:
                    update = R.drawable.state_battery_1;
                    break;
                case 2:
                    update = R.drawable.state_battery_2;
                    break;
                case 3:
                    update = R.drawable.state_battery_3;
                    break;
                case 4:
                    update = R.drawable.state_battery_4;
                    break;
                case 5:
                    update = R.drawable.state_battery_5;
                    break;
                case 6:
                    update = R.drawable.state_battery_6;
                    break;
                case 7:
                    update = R.drawable.state_battery_7;
                    break;
                case 8:
                    update = R.drawable.state_battery_8;
                    break;
                case 9:
                    update = R.drawable.state_battery_9;
                    break;
                case 10:
                    update = R.drawable.state_battery_10;
                    break;
                case 11:
                    update = R.drawable.state_battery_11;
                    break;
                case 12:
                    update = R.drawable.state_battery_12;
                    break;
                case 13:
                    update = R.drawable.state_battery_13;
                    break;
                case 14:
                    update = R.drawable.state_battery_14;
                    break;
                case 15:
                    update = R.drawable.state_battery_15;
                    break;
                case 16:
                    update = R.drawable.state_battery_16;
                    break;
                case 17:
                    update = R.drawable.state_battery_17;
                    break;
                case 18:
                    update = R.drawable.state_battery_18;
                    break;
                case 19:
                    update = R.drawable.state_battery_19;
                    break;
                case 20:
                    update = R.drawable.state_battery_20;
                    break;
                case 21:
                    update = R.drawable.state_battery_21;
                    break;
                case 22:
                    update = R.drawable.state_battery_22;
                    break;
                case 23:
                    update = R.drawable.state_battery_23;
                    break;
                case 24:
                    update = R.drawable.state_battery_24;
                    break;
                case 25:
                    update = R.drawable.state_battery_25;
                    break;
                case 26:
                    update = R.drawable.state_battery_26;
                    break;
                case 27:
                    update = R.drawable.state_battery_27;
                    break;
                case 28:
                    update = R.drawable.state_battery_28;
                    break;
                case 29:
                    update = R.drawable.state_battery_29;
                    break;
                case 30:
                    update = R.drawable.state_battery_30;
                    break;
                case 31:
                    update = R.drawable.state_battery_31;
                    break;
                case 32:
                    update = R.drawable.state_battery_32;
                    break;
                case 33:
                    update = R.drawable.state_battery_33;
                    break;
                case 34:
                    update = R.drawable.state_battery_34;
                    break;
                case 35:
                    update = R.drawable.state_battery_35;
                    break;
                case 36:
                    update = R.drawable.state_battery_36;
                    break;
                case 37:
                    update = R.drawable.state_battery_37;
                    break;
                case 38:
                    update = R.drawable.state_battery_38;
                    break;
                case 39:
                    update = R.drawable.state_battery_39;
                    break;
                case 40:
                    update = R.drawable.state_battery_40;
                    break;
                case 41:
                    update = R.drawable.state_battery_41;
                    break;
                case 42:
                    update = R.drawable.state_battery_42;
                    break;
                case 43:
                    update = R.drawable.state_battery_43;
                    break;
                case 44:
                    update = R.drawable.state_battery_44;
                    break;
                case 45:
                    update = R.drawable.state_battery_45;
                    break;
                case 46:
                    update = R.drawable.state_battery_46;
                    break;
                case 47:
                    update = R.drawable.state_battery_47;
                    break;
                case 48:
                    update = R.drawable.state_battery_48;
                    break;
                case 49:
                    update = R.drawable.state_battery_49;
                    break;
                case 50:
                    update = R.drawable.state_battery_50;
                    break;
                case 51:
                    update = R.drawable.state_battery_51;
                    break;
                case 52:
                    update = R.drawable.state_battery_52;
                    break;
                case 53:
                    update = R.drawable.state_battery_53;
                    break;
                case 54:
                    update = R.drawable.state_battery_54;
                    break;
                case 55:
                    update = R.drawable.state_battery_55;
                    break;
                case 56:
                    update = R.drawable.state_battery_56;
                    break;
                case 57:
                    update = R.drawable.state_battery_57;
                    break;
                case 58:
                    update = R.drawable.state_battery_58;
                    break;
                case 59:
                    update = R.drawable.state_battery_59;
                    break;
                case 60:
                    update = R.drawable.state_battery_60;
                    break;
                case 61:
                    update = R.drawable.state_battery_61;
                    break;
                case 62:
                    update = R.drawable.state_battery_62;
                    break;
                case 63:
                    update = R.drawable.state_battery_63;
                    break;
                case 64:
                    update = R.drawable.state_battery_64;
                    break;
                case 65:
                    update = R.drawable.state_battery_65;
                    break;
                case 66:
                    update = R.drawable.state_battery_66;
                    break;
                case 67:
                    update = R.drawable.state_battery_67;
                    break;
                case 68:
                    update = R.drawable.state_battery_68;
                    break;
                case 69:
                    update = R.drawable.state_battery_69;
                    break;
                case 70:
                    update = R.drawable.state_battery_70;
                    break;
                case 71:
                    update = R.drawable.state_battery_71;
                    break;
                case 72:
                    update = R.drawable.state_battery_72;
                    break;
                case 73:
                    update = R.drawable.state_battery_73;
                    break;
                case 74:
                    update = R.drawable.state_battery_74;
                    break;
                case 75:
                    update = R.drawable.state_battery_75;
                    break;
                case 76:
                    update = R.drawable.state_battery_76;
                    break;
                case 77:
                    update = R.drawable.state_battery_77;
                    break;
                case 78:
                    update = R.drawable.state_battery_78;
                    break;
                case 79:
                    update = R.drawable.state_battery_79;
                    break;
                case 80:
                    update = R.drawable.state_battery_80;
                    break;
                case 81:
                    update = R.drawable.state_battery_81;
                    break;
                case 82:
                    update = R.drawable.state_battery_82;
                    break;
                case 83:
                    update = R.drawable.state_battery_83;
                    break;
                case 84:
                    update = R.drawable.state_battery_84;
                    break;
                case 85:
                    update = R.drawable.state_battery_85;
                    break;
                case 86:
                    update = R.drawable.state_battery_86;
                    break;
                case 87:
                    update = R.drawable.state_battery_87;
                    break;
                case 88:
                    update = R.drawable.state_battery_88;
                    break;
                case 89:
                    update = R.drawable.state_battery_89;
                    break;
                case 90:
                    update = R.drawable.state_battery_90;
                    break;
                case 91:
                    update = R.drawable.state_battery_91;
                    break;
                case 92:
                    update = R.drawable.state_battery_92;
                    break;
                case 93:
                    update = R.drawable.state_battery_93;
                    break;
                case 94:
                    update = R.drawable.state_battery_94;
                    break;
                case 95:
                    update = R.drawable.state_battery_95;
                    break;
                case 96:
                    update = R.drawable.state_battery_96;
                    break;
                case 97:
                    update = R.drawable.state_battery_97;
                    break;
                case 98:
                    update = R.drawable.state_battery_98;
                    break;
                case 99:
                    update = R.drawable.state_battery_99;
                    break;
                case 100:
                    update = R.drawable.state_battery_101;
                    break;
                default:
                    update = R.drawable.state_battery_101;
                    break;
            }

            // In this branch the small icon itself shows the level, with the app name as ticker
            // text.
            CharSequence tickerText = context.getString(R.string.simple_app_name);
            long when = System.currentTimeMillis();
            myNotification = new Notification(update, tickerText, when);
        } else if (Build.VERSION.SDK_INT < 16) { //通知栏不显示电池电量信息
            CharSequence tickerText = context.getString(R.string.simple_app_name);
            long when = System.currentTimeMillis();
            myNotification = new Notification(R.drawable.logo_search, tickerText, when);
        } else {
            NotificationBuilder builder = new NotificationBuilder(context);

            builder.setTitle(context.getString(R.string.simple_app_name))//
                    .setText("")//
                    .setWhen(System.currentTimeMillis())//
                    .setLowPriority();
            myNotification = builder.build();
            // The icon field is set after build, replacing whatever icon the builder put there.
            myNotification.icon = R.drawable.logo_mini;
        }

        // Assigned, not OR-ed, so any flags the builder set are replaced. The notification is
        // ongoing only, which keeps it from being swiped away.
        myNotification.flags = Notification.FLAG_ONGOING_EVENT;

        String packageName = context.getPackageName();
        RemoteViews contentView = new RemoteViews(packageName, R.layout.notification_layout);

        // Below API 14 the action_bar_shadow view is shown; otherwise status_bar is shown.
        if (Build.VERSION.SDK_INT < 14) {
            contentView.setViewVisibility(R.id.action_bar_shadow, View.VISIBLE);
        } else {
            contentView.setViewVisibility(R.id.status_bar, View.VISIBLE);
        }

        // A non-null argument replaces the stored title; updateBatteryState passes null, which
        // keeps the current one.
        if (mTitle != null && !mTitle.equals(titleText)) {
            titleText = mTitle;
        }

        // Both texts fall back to the notifyicon_unknown string. The fallback is stored, so it
        // persists until a new value arrives or clearNotificationState resets it.
        if (titleText == null) {
            titleText = context.getString(R.string.notifyicon_unknown);
        }

        if (contentText == null) {
            contentText = context.getString(R.string.notifyicon_unknown);
        }

        contentView.setTextViewText(R.id.notification_title, titleText);
        contentView.setTextViewText(R.id.notification_content, contentText);

        Intent starter_intent = new Intent(context, NotificationToolsActivity.class);

        // PendingIntents match on request code plus the intent's component, action, data and
        // categories, but not on extras or flags. FLAG_CANCEL_CURRENT cancels a matching earlier
        // one. The NotifyRedirectActivity targets differ only in their "app" extra, so each gets
        // its own code (1, 2, 4, 5) to stay separate; the recent-app target uses 3.
        PendingIntent pending_intent_starter = PendingIntent.getActivity(context, 1, starter_intent, PendingIntent.FLAG_CANCEL_CURRENT);
        contentView.setOnClickPendingIntent(R.id.controller, pending_intent_starter);

        Intent taskKillerIntent = new Intent(context, NotifyRedirectActivity.class);
        taskKillerIntent.putExtra("app", "search");
        taskKillerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        PendingIntent pendingTaskKillerIntent = PendingIntent.getActivity(context, 1, taskKillerIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        contentView.setOnClickPendingIntent(R.id.action_bar_clean, pendingTaskKillerIntent);
        // One PendingIntent serves both the clean button and the shadow bar.
        contentView.setOnClickPendingIntent(R.id.action_bar_shadow, pendingTaskKillerIntent);

        Intent settingsIntent = new Intent(context, NotifyRedirectActivity.class);
        settingsIntent.putExtra("app", "settings");
        settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        PendingIntent settingsPendingIntent = PendingIntent.getActivity(context, 2, settingsIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        contentView.setOnClickPendingIntent(R.id.settings, settingsPendingIntent);
        contentView.setOnClickPendingIntent(R.id.action_bar_settings, settingsPendingIntent);


        // The action_bar_settings button stays visible only when the upper-cased manufacturer name
        // contains one particular value; on every other device it is removed.
        if (!DeviceUtils.getManufacturer().toUpperCase().contains("LENOVO")) {
            contentView.setViewVisibility(R.id.action_bar_settings, View.GONE);
        }

        // getRecentAppInfo returns a non-null shortcut, falling back to the launcher's own. Its
        // intent is changed in place with task flags before being wrapped.
        ShortcutInfo recentAppInfo = getRecentAppInfo(context);
        Intent recentAppIntent = recentAppInfo.intent;
        recentAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        contentView.setImageViewBitmap(R.id.task_app_icon, recentAppInfo.icon);
        contentView.setTextViewText(R.id.task_app_label, recentAppInfo.title);
        contentView.setOnClickPendingIntent(R.id.task_app, PendingIntent.getActivity(context, 3, recentAppIntent, PendingIntent.FLAG_CANCEL_CURRENT));

        Intent netIntent = new Intent(context, NotifyRedirectActivity.class);
        netIntent.putExtra("app", "nettraffic");
        netIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // Taps on the title open the "nettraffic" target, and taps on the content line open the
        // "battery" target.
        contentView.setOnClickPendingIntent(R.id.notification_title, PendingIntent.getActivity(context, 4, netIntent, PendingIntent.FLAG_CANCEL_CURRENT));

        Intent powerIntent = new Intent(context, NotifyRedirectActivity.class);
        powerIntent.putExtra("app", "battery");
        powerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        contentView.setOnClickPendingIntent(R.id.notification_content, PendingIntent.getActivity(context, 5, powerIntent, PendingIntent.FLAG_CANCEL_CURRENT));

        myNotification.contentView = contentView;

        Intent iaction = new Intent(context, NotifyRedirectActivity.class);
        myNotification.contentIntent = PendingIntent.getActivity(context, 1, iaction, 0);

        // Posting runs on the cached executor through ShowNotificationTask, so this method returns
        // before the notification manager is called.
        ShowNotificationTask showNotificationTask = new ShowNotificationTask(myNotificationManager, myNotification);
        ExecutorPools.executeCached(showNotificationTask);
    }


    // Chooses the tap target from DownloadTaskDb's lookup for themeId. When the lookup finds an
    // earlier theme id, the notification opens ThemeShopV6DetailActivity with "from" set to
    // ThemeTrialNotify and shows the recover-previous-theme line. Otherwise it opens the Launcher
    // activity with an empty second line. The notification is ongoing and is posted through
    // ShowAlertNotificationTask on the cached executor.
    public static void postThemeTrialNotification(Context context, String themeTitle, String themeId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification myNotification = new Notification(R.drawable.logo_mini, null, System.currentTimeMillis());
        myNotification.flags = Notification.FLAG_ONGOING_EVENT;

        String fromTheme = "";
        String originalThemeId = DownloadTaskDb.getInstance(context).getThemeIdByNewId(themeId);

        Intent intent;
        if (originalThemeId != null) {
            intent = new Intent(context, ThemeShopV6DetailActivity.class);
            intent.putExtra("from", "ThemeTrialNotify");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            fromTheme = context.getString(R.string.theme_dialog_recover_preTheme);
        } else {
            intent = new Intent(context, Launcher.class);
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, 0);
        myNotification.contentIntent = pendingIntent;

        // String.format fills themeTitle into the theme_dialog_recover_outTime_content string to
        // make the title line.
        myNotification.setLatestEventInfo(context, String.format(
                context.getString(R.string.theme_dialog_recover_outTime_content), themeTitle), fromTheme,
                pendingIntent);
        ExecutorPools.executeCached(new ShowAlertNotificationTask(notificationManager, myNotification));
    }

    public static void cancelTrialNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels by this fixed numeric id with no tag, so it removes only a notification of this
        // app posted under exactly that id.
        notificationManager.cancel(2131430084);
    }

    /**
     * 更新电池状态
     * @param levelPercent 电量百分比
     * @param charging 是否正在充电
     * @param forceUpdate 强制刷新通知
     */
    public static void updateBatteryState(Context context, int levelPercent, boolean charging, boolean forceUpdate) {
        // Stores the level and charging flag in the shared fields before any estimate. When
        // charging, the percentage-based time to full from estimateRemainingMillis is added to
        // BatteryService.getLeftMillis and formatted. When discharging, BatteryDurationProvider
        // over a BatteryDrainEstimator gives the remaining time for the level. The notification is
        // rebuilt only when the resulting text differs from contentText or forceUpdate is set.
        SystemToggles.iconIndex = levelPercent;
        SystemToggles.charging = charging;
        String title;

        if (charging) {
            String tip = context.getString(R.string.mybattery_charging);
            long leftMillis = estimateRemainingMillis(SystemToggles.iconIndex); //充电剩余时间

            String remainDurationStr = null;
            leftMillis = leftMillis + BatteryService.getLeftMillis(context);
            remainDurationStr = formatDuration(context, leftMillis);

            // Only the exact text "0h0m" switches to the estimating string; whether formatDuration
            // can produce it depends on the unit strings in the resources.
            if ("0h0m".equals(remainDurationStr)) {
                remainDurationStr = context.getString(R.string.estimating);
                title = remainDurationStr;
            } else {
                title = tip + remainDurationStr;

            }
        } else {
            String tip = context.getString(R.string.mybattery_estimated_discharging);
            BatteryDurationProvider durationProvider = new BatteryDurationProvider(new BatteryDrainEstimator(context));
            long r_millis = durationProvider.getDuration(SystemToggles.iconIndex);
            String left = formatDuration(context, r_millis);
            title = tip + left;
        }

        // contentText is assigned before the call so that updateStatusNotification reads the new
        // text; passing null keeps the current title.
        if (!title.equals(contentText) || forceUpdate) {
            contentText = title;
            updateStatusNotification(context, null); //更新通知
        }
    }

    /**
     * 清除通知栏状态
     */
    public static void clearNotificationState(Context context) {
        NotificationManager notiMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels under the id R.layout.notification_layout. Nulling both texts makes the next
        // updateStatusNotification show the unknown fallback. It also makes the next
        // updateBatteryState see changed text and repost even without forceUpdate.
        notiMgr.cancel(R.layout.notification_layout);

        SystemToggles.titleText = null;
        SystemToggles.contentText = null;
    }

    public static float getDefaultBatteryCapacity(Context context) {
        // 1500 mAh is used only when the assets file has no usable entry for this model.
        float defaultBatteryCapacity = 1500; //1500 mAh 
        return getBatteryCapacityFromAssets(context, defaultBatteryCapacity);
    }


    /**
     * 从配置文件battery_info.properties中 得到电池容量 
     * @param defaultCapacity 默认 找不到的容量
     */
    public static float getBatteryCapacityFromAssets(Context context, float defaultCapacity) {
        // Looks up battery_info.properties in the assets by Build.MODEL, trimmed and upper-cased,
        // so " abc-1 " is looked up as "ABC-1". A missing, empty or zero entry keeps
        // defaultCapacity. A missing file or a non-numeric value throws inside the try, is logged,
        // and also keeps it. The stream is closed in finally, where it may still be null if
        // opening failed.
        InputStream in = null;
        try {
            in = context.getAssets().open("battery_info.properties");
            Properties p = new Properties();
            p.load(in);
            String mobileModel = Build.MODEL.trim().toUpperCase();
            String regeditCapacity = p.getProperty(mobileModel);

            float tempCapacity = 0;
            if (regeditCapacity != null && !"".equals(regeditCapacity)) {
                tempCapacity = Float.valueOf(regeditCapacity);
            }

            if (tempCapacity != 0) {
                defaultCapacity = tempCapacity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtil.close(in);
        }

        return defaultCapacity;
    }

    // Picks the first usable entry from AppDataFactory.loadRecentTasks(context, 8). It skips
    // entries without a component package, this app's own package, a fixed list of other package
    // names, and hidden components. The chosen entry gets a missing icon loaded and an empty title
    // filled from the package manager's label, and is returned at once. When the list is null or
    // no entry qualifies, a shortcut to this app's Launcher activity is built instead.
    private static ShortcutInfo getRecentAppInfo(Context context) {
        // Called for its effect before the static loadRecentTasks; the returned instance is
        // dropped.
        AppDataFactory.getInstance();
        List<ShortcutInfo> tasks = AppDataFactory.loadRecentTasks(context, 8);
        HashSet<ComponentName> hiddenItems = AppHideHelper.getHiddenComponents(context);

        if (tasks != null) {
            for (ShortcutInfo shortcutInfo : tasks) {
                if (shortcutInfo.componentName == null || shortcutInfo.componentName.getPackageName() == null) {
                    continue;
                }
                if (context.getPackageName().equals(shortcutInfo.componentName.getPackageName())
                        || "com.nd.android.smarthome".equals(shortcutInfo.componentName.getPackageName())
                        || "com.nd.android.ilauncher".equals(shortcutInfo.componentName.getPackageName())
                        || "com.nd.android.widget.pandahome.flashlight".equals(shortcutInfo.componentName.getPackageName())
                        || "com.nd.shortcut.shortcutslot".equals(shortcutInfo.componentName.getPackageName())
                        || "com.nd.android.anyshare".equals(shortcutInfo.componentName.getPackageName())) {
                    continue;
                }

                //跳过隐藏的应用程序
                if (hiddenItems != null && hiddenItems.size() > 0
                        && hiddenItems.contains(shortcutInfo.componentName)) {
                    continue;
                }

                try {
                    // An icon-loading failure is logged and leaves icon null; the entry is still
                    // returned.
                    if (shortcutInfo.icon == null) {
                        shortcutInfo.icon = AppContextHolder.getIconLoader().loadIcon(shortcutInfo.intent);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                // The label lookup uses the intent's component rather than componentName; if it
                // fails, the title stays empty or null.
                if ("".equals(shortcutInfo.title) || shortcutInfo.title == null) {
                    try {
                        PackageManager pm = context.getPackageManager();
                        ActivityInfo ai = pm.getActivityInfo(shortcutInfo.intent.getComponent(), PackageManager.GET_META_DATA);
                        shortcutInfo.title = pm.getApplicationLabel(ai.applicationInfo);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                return shortcutInfo;
            }
        }

        //获取不到时显示桌面自身的快捷方式
        ShortcutInfo info = new ShortcutInfo();
        // The fallback shortcut has the app name as title, item type 0, and an intent for the
        // Launcher class in AppContextHolder.PACKAGE_NAME with the launcher category and NEW_TASK.
        info.title = context.getString(R.string.simple_app_name);
        info.itemType = 0;

        final Intent clickIntent = new Intent();
        clickIntent.setClassName(AppContextHolder.PACKAGE_NAME, "com.nd.hilauncherdev.launcher.Launcher");
        clickIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        info.intent = clickIntent;
        info.icon = AppContextHolder.getIconLoader().loadIcon(clickIntent);

        return info;
    }
}

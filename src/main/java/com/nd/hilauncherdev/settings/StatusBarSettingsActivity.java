/*
 * Status bar settings screen covering the personal status bar switch, notification bar control, a
 * battery status bar icon and a transparent status bar. onCreate loads the XML preferences into
 * the "settings" store and shows or hides items according to SettingsStore, SettingsPrefs, simple
 * mode and the platform. It then applies the stored transparency. onPreferenceChange writes each
 * new value, toggles full-screen mode, starts the battery service or clears notification state,
 * and re-applies the system UI flag.
 */
package com.nd.hilauncherdev.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.myphone.battery.mybattery.SettingsPrefs;
import com.nd.hilauncherdev.myphone.battery.service.BatteryNotificationService;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarSettingsActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener{

    /** 个性化状态栏开关 */
    private CheckBoxPreference statusBarSwitchPreference = null;
    /** 高级通知栏控制 */
    private CheckBoxPreference notificationControlPreference = null;
    /**
     * Shown only when the platform declares the transparent-background flag; onCreate decides
     * this.
     */
    private CheckBoxPreference transparentPreference= null;
    /**
     * Its checked state lives in SettingsPrefs, not in the "settings" file this screen binds to.
     */
    private CheckBoxPreference batteryIconPreference = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and before any content, as window features require.
        if (DeviceUtils.isCustomTitleSupported()) {
            this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        }

        super.onCreate(savedInstanceState);

        // 使SharedPreferences对settings.xml可读写
        getPreferenceManager().setSharedPreferencesName("settings");

        addPreferencesFromResource(R.xml.settings_status_bar_settings);

        if (DeviceUtils.isCustomTitleSupported()) {
            this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.settings_headerview_layout);
            HeaderView headerView = (HeaderView) findViewById(R.id.header);
            headerView.setTitle(getResources().getString(R.string.settings_status_bar_settings_title));
            headerView.setLeftClickListener(new StatusBarFinishListener(this));
        }

        // 个性化状态栏开关
        statusBarSwitchPreference = (CheckBoxPreference)findPreference("settings_personal_status_bar_switch");
        statusBarSwitchPreference.setOnPreferenceChangeListener(this);
        // The preference's persisted value drives the window: with the personal status bar off,
        // the screen runs full screen.
        if (!statusBarSwitchPreference.isChecked()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // 高级通知栏控制
        notificationControlPreference = (CheckBoxPreference)findPreference("settings_advanced_notification_bar_control");
        notificationControlPreference.setOnPreferenceChangeListener(this);
        
        batteryIconPreference = (CheckBoxPreference)findPreference("settings_mybattery_statebar_icon");
        batteryIconPreference.setOnPreferenceChangeListener(this);
        // The checkbox is synced from SettingsPrefs on each create, since onPreferenceChange keeps
        // its value there.
        if(SettingsPrefs.getInstance(this).getBoolean("settings_mybattery_statebar_icon", false)) {
            batteryIconPreference.setChecked(true);
        } else {
            batteryIconPreference.setChecked(false);
        }
        // The battery icon item appears only while advanced notification control is on; the change
        // handler adds and removes it by the same rule.
        if(SettingsStore.getInstance().isNotificationBarControl()) {
            getPreferenceScreen().addPreference(batteryIconPreference);
        } else {
            getPreferenceScreen().removePreference(batteryIconPreference);
        }
        
        transparentPreference = (CheckBoxPreference)findPreference("settings_notification_bar_transparent");
        transparentPreference.setOnPreferenceChangeListener(this);
        // 检查系统是否提供透明状态栏标志
        boolean contains = false;
        // Only SDK 14 to 18 are probed. The item stays only if View declares
        // SYSTEM_UI_FLAG_TRANSPARENT_BACKGROUND there, and it is removed on all other releases.
        if(android.os.Build.VERSION.SDK_INT >= 14 && android.os.Build.VERSION.SDK_INT < 19) {        
            for (Field field : View.class.getDeclaredFields()) {
                if (field.getName().equals("SYSTEM_UI_FLAG_TRANSPARENT_BACKGROUND")) {
                    contains = true;
                    break;
                }
            }
        }
        if(contains) {
            getPreferenceScreen().addPreference(transparentPreference);
            if(SettingsStore.getInstance().isTranslucentStatusBar()) {
                transparentPreference.setChecked(true);
            } else {
                transparentPreference.setChecked(false);
            }
        } else {
            getPreferenceScreen().removePreference(transparentPreference);
        }
        if(AppContextHolder.isSimpleMode()) {
            getPreferenceScreen().removePreference(notificationControlPreference);
        }
        // Runs after the checks, so the stored transparency is applied when the screen opens, even
        // if its item was removed.
        applySystemUiVisibility();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        if ("settings_personal_status_bar_switch".equals(key)) {
            SettingsStore.getInstance().setStatusBarSwitch((Boolean)newValue);
            if((Boolean)newValue) {
                // setFlags(0, FLAG_FULLSCREEN) clears the full-screen bit, which brings the status
                // bar back immediately.
                getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else if("settings_advanced_notification_bar_control".equals(key)) {
            // 修改状态栏图标显示与隐藏
            Intent intent = new Intent("nd.panda.custom.notificationbar.flow");
            sendBroadcast(intent);
            // On enable, the battery notification service starts and the icon item is shown; on
            // disable, the notification state is cleared and the item is removed.
            if((Boolean)newValue) {
                Intent mybatteryIntent = new Intent(this, BatteryNotificationService.class);
                startService(mybatteryIntent);
                getPreferenceScreen().addPreference(batteryIconPreference);
            } else {
                SystemToggles.clearNotificationState(this);
                getPreferenceScreen().removePreference(batteryIconPreference);
            }
        } else if("settings_mybattery_statebar_icon".equals(key)) {
            // Returning false stops the preference from persisting to "settings". The value goes
            // to SettingsPrefs instead, the status notification is refreshed and the checkbox is
            // set by hand.
            if((Boolean) newValue) {
                SettingsPrefs.getInstance(this).putBoolean("settings_mybattery_statebar_icon", true);
                SystemToggles.updateStatusNotification(this, null);
                batteryIconPreference.setChecked(true);
                return false;
            } else {
                SettingsPrefs.getInstance(this).putBoolean("settings_mybattery_statebar_icon", false);
                SystemToggles.updateStatusNotification(this, null);
                batteryIconPreference.setChecked(false);
                return false;
            }
        } else if("settings_notification_bar_transparent".equals(key)) {
            // The check state and the store are both set here, and the flag is then applied to
            // this window right away.
            if((Boolean) newValue) {
                transparentPreference.setChecked(true);
                SettingsStore.getInstance().setTranslucentStatusBar(true);
            } else {
                transparentPreference.setChecked(false);
                SettingsStore.getInstance().setTranslucentStatusBar(false);
            }
            applySystemUiVisibility();
        }
        // All other keys return true and persist normally.
        return true;
    }
    
    //apply transparent status bar
    private void applySystemUiVisibility() {
        // SYSTEM_UI_FLAG_VISIBLE is 0, so when transparency is off the call clears the system UI
        // flags.
        String name = SettingsStore.getInstance().isTranslucentStatusBar() ? "SYSTEM_UI_FLAG_TRANSPARENT_BACKGROUND" : "SYSTEM_UI_FLAG_VISIBLE";
        try {
            View decorView = getWindow().getDecorView();
            Field field = null;
            // Fields are matched by name on View. When none matches, or the match is not an int,
            // nothing is applied, as happens for the transparent flag on releases that do not
            // declare it.
            for (Field f : View.class.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    field = f;
                    break;
                }
            }
            if(field != null && field.getType() == Integer.TYPE) {
                // The field is static and so is read with a null receiver; setSystemUiVisibility
                // is then invoked reflectively on the decor view.
                int statusBarTransparentFlag = field.getInt(null);
                Method decorClass = decorView.getClass().getMethod("setSystemUiVisibility", int.class);
                decorClass.invoke(decorView, statusBarTransparentFlag);
            }
        } catch (Exception e) {
            // Any reflection failure is printed and ignored, leaving the window unchanged.
            e.printStackTrace();
        }
    }
}

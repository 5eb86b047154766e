package com.nd.hilauncherdev.settings;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.DialogUtil;
import com.nd.hilauncherdev.kitset.BackupHelper;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtil;
import com.nd.hilauncherdev.myphone.battery.mybattery.SettingsPrefs;
import com.nd.hilauncherdev.plugin.CallLogCounter;
import com.nd.hilauncherdev.webconnect.upgradhint.UpgradeHintManager;
import com.nd.hilauncherdev.webconnect.upgradhint.UpgradeHint;

public class CommunicatePreferenceActivity extends BasePreferenceActivity implements
        OnPreferenceClickListener {

    /**
     * Broadcasts the current "other hint" toggle with type 3. FLAG_INCLUDE_STOPPED_PACKAGES lets
     * receivers in apps that have never been launched get it.
     */
    private void sendHintBroadcast() {
        Intent intent = new Intent("hilauncherdev.application.other.hint");
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("hilauncherdev.application.other.type", 3);

        SettingsStore settings = SettingsStore.getInstance();

        intent.putExtra("hilauncherdev.application.other.toggle",
                settings.isCommunicateLocation());

        sendBroadcast(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A custom title feature must be requested before onCreate sets up the window;
        // setFeatureInt below depends on it.
        super.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        // All preferences on this screen are read and written in the shared-preferences file named
        // "settings".
        getPreferenceManager().setSharedPreferencesName("settings");
        addPreferencesFromResource(R.xml.communicate_preference);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.common_title_container);
        TextView titleText = (TextView) findViewById(R.id.common_title_middle_text);
        titleText.setText(R.string.preference_communicate);
        findViewById(R.id.common_title_back).setOnClickListener(new HeaderBackListener(this));

        CheckBoxPreference phonePref = (CheckBoxPreference) findPreference("settings_communicate_phone");
        CheckBoxPreference mmsPref = (CheckBoxPreference) findPreference("settings_communicate_mms");
        mmsPref.setOnPreferenceClickListener(this);

        phonePref.setOnPreferenceClickListener(this);


        //电池应用提示信息设定
        CheckBoxPreference batteryFullNotification = (CheckBoxPreference) findPreference("settings_communicate_battery_full_notification");
        // The two battery checkboxes are loaded from the battery SettingsPrefs with a default of
        // true. Their clicks flip those same keys.
        batteryFullNotification.setChecked(SettingsPrefs.getInstance(this)
                .getBoolean("SettingBatteryFullNotificationSwitch", true));
        batteryFullNotification.setOnPreferenceClickListener(this);

        //低电提示
        CheckBoxPreference lowHitPref = (CheckBoxPreference) findPreference("settings_communicate_battery_lowhit");
        lowHitPref.setChecked(SettingsPrefs.getInstance(this).getBoolean(
                "SettingLowhit", true));
        lowHitPref.setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        // The keys are tested one after another with no else. Each click matches at most one
        // block, then falls through to return true.
        if (preference.getKey().equals("settings_communicate_phone")) {
            if (SettingsStore.isCommunicatePhone()) {
                ThreadUtil.execute(new HintCountRunnable(this));
            } else {
                // When phone hints are turned off, a count of 0 is sent to clear the badge.
                Intent intent = new Intent("hilauncherdev.application.hint");
                intent.putExtra("apphinttype",
                        "apphinttypephone");
                intent.putExtra("apphintcount", 0);
                sendBroadcast(intent);
            }
        }

        if (preference.getKey().equals("settings_communicate_mms")) {
            if (SettingsStore.isCommunicateMms()) {
                int mmsUnreadCount = CallLogCounter.getUnreadCount(this);

                Intent intent = new Intent("hilauncherdev.application.hint");
                intent.putExtra("apphinttype",
                        "apphinttypemms");
                intent.putExtra("apphintcount", mmsUnreadCount);
                sendBroadcast(intent);
            } else {
                Intent intent = new Intent("hilauncherdev.application.hint");
                intent.putExtra("apphinttype",
                        "apphinttypemms");
                intent.putExtra("apphintcount", 0);
                sendBroadcast(intent);
            }
        }

        if (preference.getKey().equals("settings_communicate_location")) {
            String managerUrl = String.format("http://launcher.example/Soft.ashx/PhotoManagerUrl?mt=4&fwv=%s",
                    DeviceUtils.getFirmwareVersion());
            String appName = getString(R.string.phonemanager_name);
            //已经安装，检查版本更新
            if (PackageUtil.isAppInstalled(this, "com.nd.hilauncherdev.phonemanager")) {
                UpgradeHint upgradeInfo = UpgradeHintManager.getUpgradeInfo(5,
                        "com.nd.hilauncherdev.phonemanager");
                // With no upgrade info, only the toggle broadcast is sent and no dialog appears.
                if (upgradeInfo == null) {
                    sendHintBroadcast();
                    return true;
                }
                try {
                    PackageInfo packInfo = getPackageManager().getPackageInfo("com.nd.hilauncherdev.phonemanager", 0);
                    // versionCode is a string here. A non-numeric value throws
                    // NumberFormatException, which is not caught by this handler.
                    if (Integer.parseInt(upgradeInfo.versionCode) > packInfo.versionCode) {
                        //可升级
                        sendHintBroadcast();
                        if (!DeviceUtils.isNetworkAvailable(this)) {
                            Toast.makeText(this, R.string.network_unstable, Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        // The update dialog appears only when the remote version is higher and a
                        // network is present; otherwise nothing else happens.
                        DialogUtil.createHintDialog(this, -1, this
                                .getText(R.string.dialog_hint_title), this
                                .getText(R.string.community_location_dialog_title),
                                this.getText(R.string.dialog_hint_ok), this
                                        .getText(R.string.dialog_hint_cancel),
                                new ApkRedownloadClickListener(this, managerUrl), new AdvancedNoopClickListener(this)).show();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                // A previously downloaded APK in the download folder is reused. The install dialog
                // replaces the download when that file is valid.
                File photoFile = new File(AppContextHolder.DOWNLOAD_DIR
                        + "com.nd.hilauncherdev.phonemanager" + ".apk");
                if (!FileUtil.isApkFileValid(this, photoFile.getPath())) {
                    if (!DeviceUtils.isNetworkAvailable(this)) {
                        Toast.makeText(this, R.string.network_unstable, Toast.LENGTH_SHORT).show();
                        SettingsStore.disableCommunicateLocation();
                        ((CheckBoxPreference) preference).setChecked(false);
                        return true;
                    }
                    DialogUtil.createHintDialog(
                            this,
                            -1,
                            this.getText(R.string.dialog_hint_title),
                            this.getText(R.string.community_location_dialog_title),
                            // 确认
                            this.getText(R.string.dialog_hint_ok),
                            // 取消
                            this.getText(R.string.dialog_hint_cancel),
                            new ApkDownloadClickListener(this, managerUrl), null).show();
                } else {
                    DialogUtil.createMessageDialog(
                            this,
                            this.getText(R.string.install_approve_dialog),
                            this.getString(R.string.community_install_dialog_message, appName),
                            // 立即安装
                            new ApkInstallClickListener(this, photoFile)).show();
                }
                // When the app is not installed, the location switch always ends unchecked; it is
                // only turned on by installing the app.
                SettingsStore.disableCommunicateLocation();
                ((CheckBoxPreference) preference).setChecked(false);
            }
        }

        if (preference.getKey().equals("settings_communicate_battery_full_notification")) {
            boolean isAllow = SettingsPrefs.getInstance(this).getBoolean(
                    "SettingBatteryFullNotificationSwitch", true);
            SettingsPrefs.putBoolean("SettingBatteryFullNotificationSwitch", !isAllow);
        }

        //低电提醒
        if (preference.getKey().equals("settings_communicate_battery_lowhit")) {
            boolean isAllow = !SettingsPrefs.getInstance(this).getBoolean(
                    "SettingLowhit", true);
            SettingsPrefs.putBoolean("SettingLowhit", isAllow);
        }

        if (preference.getKey().equals("settings_backup_before_uninstall")) {
            BackupHelper.setBackupBeforeUninstallEnabled(this, !BackupHelper.isBackupBeforeUninstallEnabled(this));
        }
        // Returning true marks every click as handled, even for keys that match none of the
        // blocks.
        return true;
    }

}

/*
 * Builds the advanced settings screen from the advanced_settings XML. Entries that open other
 * screens are dispatched by key in onPreferenceClick, and five checkboxes report to
 * onPreferenceChange. The battery checkboxes are seeded from SettingsPrefs and the message-tips
 * and icon-intercept checkboxes from SettingsStore, and changes are written back there. onCreate
 * removes entries depending on the map flag, the edition and the channel. The location checkbox
 * carries the most logic: ticking it depends on whether a companion phone-manager package is
 * installed, outdated or already downloaded, and it may be forced back off while a download or
 * install dialog is offered.
 */
package com.nd.hilauncherdev.settings;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.view.Window;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.apphide.AppHideSettingActivity;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.prefs.ExpPreferences;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ChannelUtil;
import com.nd.hilauncherdev.kitset.util.CuidParams;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.PackageInstallHelper;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.launcher.LauncherFeatures;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.myphone.appmanager.AppManagerMainActivity;
import com.nd.hilauncherdev.myphone.battery.mybattery.SettingsPrefs;
import com.nd.hilauncherdev.myphone.pet.PetActivity;
import com.nd.hilauncherdev.plugin.CallLogCounter;
import com.nd.hilauncherdev.settings.assit.MoveDeskStarter;
import com.nd.hilauncherdev.webconnect.upgradhint.UpgradeHint;
import com.nd.hilauncherdev.webconnect.upgradhint.UpgradeHintManager;

import java.io.File;

/**
 * Settings 进阶功能
 *
 */
public class AdvancedSettingsActivity extends BasePreferenceActivity implements Preference.OnPreferenceChangeListener,
                                                                                Preference.OnPreferenceClickListener{

    /**
     * These checkbox fields are assigned and read only in onCreate; onPreferenceChange works from
     * the preference it is passed.
     */
    private CheckBoxPreference batteryFullNotificationPref; //电池充满提醒设置
    private CheckBoxPreference batteryLowhitPref; //电池可使用菜单提醒
    private CheckBoxPreference locationPref; //地图功能
    private CheckBoxPreference messageTipsPref; //短信、来电提示到桌面
    private CheckBoxPreference shortcutIconInterceptPref; //快捷方式图标拦截设置

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // As on the other settings screens, the title feature is requested before super.onCreate
        // adds content.
        if(DeviceUtils.isCustomTitleSupported()) requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName("settings");
        addPreferencesFromResource(R.xml.advanced_settings);

        if(DeviceUtils.isCustomTitleSupported()){
            this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.preference_activity_title);
            HeaderView headerView = (HeaderView) findViewById(R.id.head_view);
            headerView.setTitle(getResources().getString(R.string.settings_advanced_assist));
            headerView.setLeftClickListener(new AdvancedFinishClickListener(this));
        }
        // Each click entry below registers this activity, and onPreferenceClick then tells them
        // apart by key.
        Preference shortcutlog = findPreference("settings_advanced_shortcutlog");//班长上报
        shortcutlog.setOnPreferenceClickListener(this);

        Preference moveHome = findPreference("settings_advanced_move_home");//移动桌面
        moveHome.setOnPreferenceClickListener(this);

        Preference defaultApp = findPreference("settings_advanced_default_app");//默认应用
        defaultApp.setOnPreferenceClickListener(this);

        //浏览器默认主页
        Preference browserDefaultHome = findPreference("settings_advanced_browser_default_home");
        browserDefaultHome.setOnPreferenceClickListener(this);

        Preference hideApp = findPreference("key_hide_app_encrypt_switch");
        hideApp.setOnPreferenceClickListener(this);

        //电池充满提醒设置
        batteryFullNotificationPref = (CheckBoxPreference) findPreference("settings_communicate_battery_full_notification");
        // The battery checkboxes take their state from SettingsPrefs on every open, which
        // overrides whatever the "settings" file holds for these keys.
        batteryFullNotificationPref.setChecked(SettingsPrefs.getInstance(this).isFullNotificationEnabled());
        batteryFullNotificationPref.setOnPreferenceChangeListener(this);

        //电池可使用菜单提醒
        batteryLowhitPref = (CheckBoxPreference) findPreference("settings_communicate_battery_lowhit");
        batteryLowhitPref.setChecked(SettingsPrefs.getInstance(this).isLowhitEnabled());
        batteryLowhitPref.setOnPreferenceChangeListener(this);

        //地图功能
        locationPref = (CheckBoxPreference) findPreference("settings_communicate_location");
        locationPref.setOnPreferenceChangeListener(this);

        //短信、来电提示到桌面
        messageTipsPref = (CheckBoxPreference)findPreference("settings_message_tips");
        messageTipsPref.setOnPreferenceChangeListener(this);

        // The location checkbox sits in the "settings_communicate" group and is removed when maps
        // are disabled app-wide.
        if(!AppContextHolder.isMapEnabled()){
            PreferenceGroup communicateGroup = (PreferenceGroup) findPreference("settings_communicate");
            communicateGroup.removePreference(locationPref);
        }

        // The box is ticked when either the MMS flag or the phone flag is on, and cleared only
        // when both are off; for example, MMS false and phone true gives a ticked box.
        if (!SettingsStore.getInstance().isCommunicateMms() && !SettingsStore.getInstance().isCommunicatePhone()){
            messageTipsPref.setChecked(false);
        }else{
            messageTipsPref.setChecked(true);
        }

        //快捷方式图标拦截设置
        shortcutIconInterceptPref = (CheckBoxPreference) findPreference("settings_advanced_shortcut_icon_intercept");
        shortcutIconInterceptPref.setChecked(SettingsStore.getInstance().isShortcutIconIntercept());
        shortcutIconInterceptPref.setOnPreferenceChangeListener(this);

        //未勾选时移除地图定位
        if(!locationPref.isChecked()) {
            PreferenceCategory communicateCategory = (PreferenceCategory) findPreference("settings_communicate");
            communicateCategory.removePreference(locationPref);
        }

        //定制版中移除增强工具项、电池与通讯设置
        if (AppContextHolder.isCustomEdition()){
            PreferenceCategory advancedCategory = (PreferenceCategory) findPreference("settings_advanced_enhance_tool");
            advancedCategory.removePreference(findPreference("settings_advanced_move_home"));
            advancedCategory.removePreference(findPreference("settings_advanced_default_app"));
            advancedCategory.removePreference(findPreference("settings_advanced_shortcutlog"));
            advancedCategory.removePreference(findPreference("settings_advanced_browser_default_home"));
            getPreferenceScreen().removePreference(findPreference("settings_communicate_category_battery"));
            getPreferenceScreen().removePreference(findPreference("settings_communicate"));
        }

        //特定渠道且功能开启时去掉班长
        if(ChannelUtil.isChannel(7)
                && LauncherFeatures.isEnabled(2)){
            PreferenceCategory advancedCategory = (PreferenceCategory) findPreference("settings_advanced_enhance_tool");
            advancedCategory.removePreference(findPreference("settings_advanced_shortcutlog"));
        }
    }

    /**
     * Most branches fall through to super.onPreferenceClick, which notifies a Promptable entry and
     * returns true; the move-home branch returns true on its own and skips that notification.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        if("settings_advanced_shortcutlog".equals(preference.getKey())) {//班长上报
            // The pet float flag is cleared in ExpPreferences before PetActivity opens.
            ExpPreferences pf=new ExpPreferences(this);
            pf.setPetFloat(false);
            ActivityLauncher.startActivityQuietly(this, new Intent(this, PetActivity.class));
        }else if("settings_advanced_move_home".equals(preference.getKey())) {//移动桌面
            MoveDeskStarter.startMoveDeskItemPre(this, false);
            // Submits a statistics event with a fixed id and label; no setting changes here.
            StatisticsUtil.submitEvent(this, 14011206, "2");
            return true;
        }else if("settings_advanced_default_app".equals(preference.getKey())) {//默认应用
            Intent intent = new Intent(AdvancedSettingsActivity.this, AppManagerMainActivity.class);
            // The AppDefaultSettingActivity class name travels as an extra under
            // "pluginLoaderActivity.MainClassName", and AppManagerMainActivity decides what to do
            // with it.
            intent.putExtra("pluginLoaderActivity.MainClassName", "com.nd.hilauncherdev.myphone.appmanager.AppDefaultSettingActivity");
            startActivity(intent);
        }else if("settings_advanced_browser_default_home".equals(preference.getKey())) {//浏览器默认主页
            startActivity(new Intent(this, BrowserDefaultHomeActivity.class));
        }else if("key_hide_app_encrypt_switch".equals(preference.getKey())) {//应用隐藏
            startActivity(new Intent(this, AppHideSettingActivity.class));
        }
        return super.onPreferenceClick(preference);
    }

    /**
     * Returning true lets the checkbox take newValue and returning false rejects the change; only
     * the location branch ever returns false.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        boolean result = true;

        //电池充满提醒设置
        if("settings_communicate_battery_full_notification".equals(key)) {
            SettingsPrefs settingsPrefs = SettingsPrefs.getInstance(AdvancedSettingsActivity.this);
            // The battery branches ignore newValue: they read the stored switch (default true) and
            // store its opposite, so stored true becomes false. This matches the checkbox only
            // while both start equal, which onCreate arranges by seeding the box from
            // SettingsPrefs.
            boolean isOpen = settingsPrefs.getBoolean("SettingBatteryFullNotificationSwitch", true);
            SettingsPrefs.getInstance(AdvancedSettingsActivity.this).setFullNotificationEnabled(!isOpen);
        }
        //电池可使用菜单提醒
        else if("settings_communicate_battery_lowhit".equals(key)) {
            SettingsPrefs settingsPrefs = SettingsPrefs.getInstance(AdvancedSettingsActivity.this);
            boolean isOpen = settingsPrefs.getBoolean("SettingLowhit", true);
            SettingsPrefs.getInstance(AdvancedSettingsActivity.this).setLowhitEnabled(!isOpen);
        }
        //短信、来电提示到桌面
        else if("settings_message_tips".equals(key)) {
            // Turning tips on sends the current unread count as an MMS hint right away, runs
            // HintCountRunnable on the cached pool and sets both the MMS and phone flags.
            boolean isNewChecked = (Boolean)newValue;
            if (isNewChecked){
                int count = CallLogCounter.getUnreadCount(this);
                Intent hintmsg = new Intent(HiBroadcastReceiver.ACTION_APP_HINT);
                hintmsg.putExtra("apphinttype", "apphinttypemms");
                hintmsg.putExtra("apphintcount", count);
                this.sendBroadcast(hintmsg);
                ExecutorPools.executeCached(new HintCountRunnable(this));
                SettingsStore.getInstance().setCommunicateMms(true);
                SettingsStore.getInstance().setCommunicatePhone(true);
            }else{
                // Turning tips off sends two broadcasts with a count of 0, one for MMS and one for
                // phone, then clears both flags.
                Intent hintmsg = new Intent(HiBroadcastReceiver.ACTION_APP_HINT);
                hintmsg.putExtra("apphinttype", "apphinttypemms");
                hintmsg.putExtra("apphintcount", 0);
                this.sendBroadcast(hintmsg);
                Intent hintphone = new Intent(HiBroadcastReceiver.ACTION_APP_HINT);
                hintphone.putExtra("apphinttype", "apphinttypephone");
                hintphone.putExtra("apphintcount", 0);
                this.sendBroadcast(hintphone);
                SettingsStore.getInstance().setCommunicateMms(false);
                SettingsStore.getInstance().setCommunicatePhone(false);
            }
        }
        //地图功能
        else if("settings_communicate_location".equals(key)) {
            // Unticking is always accepted: the location flag is disabled and the method returns
            // before any package checks.
            if (!(Boolean) newValue) {
                SettingsStore.getInstance().disableCommunicateLocation();
                return true;
            }
            // The firmware version fills the %s, and then the CUID parameter string is appended
            // exactly as returned.
            String map_upgrade_url = String.format("http://launcher.example/Soft.ashx/PhotoManagerUrl?mt=4&fwv=%s", DeviceUtils.getFirmwareVersion());
            String cuid = CuidParams.getCuidParam();
            map_upgrade_url += cuid;
            String appName = getString(R.string.settings_phone_manager_app_name);

            // In the installed case result stays true, so the tick is accepted, and the broadcast
            // carries whatever SettingsStore's location flag already holds. A redownload is
            // offered only when the hint's versionCode is greater than the installed one; for
            // example, hint "12" against installed 10 shows the dialog, while "10" against 10 does
            // not.
            if (PackageUtil.isAppInstalled(this, "com.nd.hilauncherdev.phonemanager")) {
                //升级提示信息
                UpgradeHint hint = UpgradeHintManager.getHint("com.nd.hilauncherdev.phonemanager");

                if (hint == null) {
                    sendHintBroadcast();
                } else {
                    PackageInfo packageInfo;
                    try {
                        packageInfo = getPackageManager().getPackageInfo("com.nd.hilauncherdev.phonemanager", 0);
                        int verCode = packageInfo.versionCode;
                        if (Integer.parseInt(hint.versionCode) > verCode) {
                            sendHintBroadcast();
                            // When storage is unavailable only a toast appears and no download
                            // dialog is offered.
                            if (!DeviceUtils.isSdCardAvailable(this)) {//如果SDCARD当前不可用
                                Toast.makeText(this, R.string.searchbox_network_not_available, Toast.LENGTH_SHORT).show();
                            } else {
                                ViewFactory.createTextButtonDialog(this, getText(R.string.settings_map_dialog_title),
                                                                   getText(R.string.settings_map_needs_phone_manager), getText(R.string.settings_dialog_download), getText(R.string.button_cancel),
                                                                   new ApkRedownloadClickListener(this, map_upgrade_url), new AdvancedNoopClickListener(this)).show();
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } else {  //如果没装
                // When the package is not installed, this looks for an APK downloaded earlier in
                // DOWNLOAD_DIR: an invalid or missing archive leads to a download dialog, or to a
                // toast when storage is unavailable, while a valid one leads to an install dialog.
                File antoloc = new File(AppContextHolder.DOWNLOAD_DIR + "com.nd.hilauncherdev.phonemanager.apk");
                if (!PackageInstallHelper.isArchiveValid(this, antoloc.getPath())) {
                    if (!DeviceUtils.isSdCardAvailable(this)) {
                        Toast.makeText(this, R.string.searchbox_network_not_available, Toast.LENGTH_SHORT).show();
                        SettingsStore.getInstance().disableCommunicateLocation();
                        ((CheckBoxPreference)preference).setChecked(false);
                        // The no-storage case returns early, with the flag already disabled and
                        // the box cleared.
                        return false;
                    } else {
                        ViewFactory.createTextButtonDialog(
                                this,
                                getText(R.string.settings_map_dialog_title),
                                getText(R.string.settings_map_needs_phone_manager),
                                getText(R.string.settings_dialog_download),
                                getText(R.string.button_cancel),
                                new ApkDownloadClickListener(this, map_upgrade_url), null).show();
                    }
                } else {  //已经有检验合格的安装包存在
                    ViewFactory.createSimpleDialog(this, getText(R.string.dialog_title_notice),
                                                   getString(R.string.settings_install_downloaded_app, appName),
                                                   new ApkInstallClickListener(this, antoloc)).show();
                }
                // This runs right after either dialog is shown, because showing a dialog does not
                // block; the tick is always rejected until the package is installed.
                SettingsStore.getInstance().disableCommunicateLocation();
                ((CheckBoxPreference)preference).setChecked(false);
                result = false;
            }
        }
        return result;
    }

    /**
     * FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in stopped apps get the broadcast as well; the
     * toggle extra reflects SettingsStore's current location flag.
     */
    private void sendHintBroadcast() {
        Intent i_ = new Intent("hilauncherdev.application.other.hint");
        i_.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        i_.putExtra("hilauncherdev.application.other.type", 3);
        i_.putExtra("hilauncherdev.application.other.toggle", SettingsStore.getInstance().isCommunicateLocation());
        sendBroadcast(i_);
    }
}

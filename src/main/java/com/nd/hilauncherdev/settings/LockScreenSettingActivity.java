/*
 * Shows the screen-lock settings page and sends its two entries to external lock apps. onCreate
 * binds the preferences to the "settings" file, sets the custom title bar and registers this
 * activity as the click listener for both entries. A click first tries an action intent. If that
 * fails, it tries an explicit component when the package is installed. Otherwise it offers a
 * market download, or an install confirmation when the APK is already in the download directory.
 */
package com.nd.hilauncherdev.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.view.Window;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.DialogUtil;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.plugin.PluginUtil;

import java.io.File;

public class LockScreenSettingActivity extends BasePreferenceActivity implements OnPreferenceClickListener{
	
	Context hostContext;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// The custom title feature has to be requested before super.onCreate adds any content, or
    	// setFeatureInt below cannot use it.
    	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        hostContext = this;
        // The shared-preferences file name is set before the XML is inflated, so these preferences
        // read and write the "settings" file.
        getPreferenceManager().setSharedPreferencesName("settings");
        addPreferencesFromResource(R.xml.settings_personal_screen_lock_xml);
        
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.settings_top);
        ((TextView)findViewById(R.id.settings_title)).setText(R.string.settings_personal_screen_lock);
        findViewById(R.id.settings_back).setOnClickListener(new HeaderBackListener(this));
        
        Preference lockStylePref = findPreference("settings_personal_screen_lock_style");
        lockStylePref.setOnPreferenceClickListener(this);
        Preference lock91Pref = findPreference("settings_personal_91lock");
        lock91Pref.setOnPreferenceClickListener(this);
    }
    
	@Override
	public boolean onPreferenceClick(Preference keys) {
		
		// Each handled key returns true even when every launch attempt fails, so the click counts
		// as consumed.
		if("settings_personal_screen_lock_style".equals(keys.getKey())) {
			// Any exception from startActivity, such as no activity answering the action, falls
			// through to the fallbacks in the catch block.
			try {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.setAction("com.nd.android.pandalock.action.main");
				startActivity(intent);
			}catch (Exception e) {
				// The explicit class is tried only when the package is reported installed. A
				// failure there is swallowed and control drops to the download or install offer.
				if (PackageUtil.isAppInstalled(hostContext, "com.nd.android.pandalock")) {
					try {
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.setClassName("com.nd.android.pandalock", "com.nd.launcher.component.lock.activity.LockMainActivity");
						startActivity(intent);
						// Returning here skips the download dialog after a successful launch.
						return true;
					}catch (Exception ee) {
					}
				}
				String appName = getString(R.string.plugin_download_panda_lock_app_name);
				final File pandaFile = new File(AppContextHolder.DOWNLOAD_DIR, "com.nd.android.pandalock.apk");
				// The branch depends on whether the APK file already exists in the download
				// directory. If it is missing, a dialog offers a market download saved under the
				// package-based file name. If it is present, the user is asked to install that
				// file.
				if (!FileUtil.isFileExists(this, pandaFile.getPath())) {
					Dialog appDownloadDialog = DialogUtil.createDialog(this, -1,
							this.getText(R.string.plugin_panda_thems)//标题
							, this.getText(R.string.use_plugin_to_set_wallpaper)//提示
							, this.getText(R.string.app_adetail_download_toast)//确定
							, this.getText(R.string.cancel)//取消
							, new AppDownloadListener(this, PluginUtil.getMarketUrl(this, "com.nd.android.pandalock"), appName, pandaFile.getName()),null);
					appDownloadDialog.show();
				}
				else {
					Dialog appInstallDialog = DialogUtil.createConfirmDialog(this, this.getText(R.string.plugin_use_title),
							this.getString(R.string.dialog_need_reinstall, appName), 
							new ApkInstallClickListener(this, pandaFile));
					appInstallDialog.show();
				}
			}
			return true;
		} else if ("settings_personal_91lock".equals(keys.getKey())) {
			// This entry uses the same three-step fallback as the style entry, with the SETTING
			// action and the OptionActivity component.
			try {
				Intent intent = new Intent("cn.com.nd.zns.action.SETTING");
				startActivity(intent);
			}catch (Exception e) {
				if (PackageUtil.isAppInstalled(hostContext, "cn.com.nd.s")) {
					try {
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.setClassName("cn.com.nd.s", "cn.com.nd.s.OptionActivity");
						startActivity(intent);
						return true;
					}catch (Exception ee) {
					}
				}
				
				String marketUrl = PluginUtil.getMarketUrl(this, "cn.com.nd.s");
				String appName = getString(R.string.plugin_download_91_lock_app_name);
				final File lockFile = new File(AppContextHolder.DOWNLOAD_DIR, "cn.com.nd.s.apk");
				if (!FileUtil.isFileExists(this, lockFile.getPath())) {
					Dialog appDownloadDialog = DialogUtil.createDialog(this, -1,
							this.getText(R.string.plugin_panda_thems)//标题
							, this.getText(R.string.use_plugin_to_set_lock_screen)//提示
							, this.getText(R.string.app_adetail_download_toast)//确定
							, this.getText(R.string.cancel)//取消
							, new AppDownloadListener(this, marketUrl, appName, lockFile.getName()), null);
					appDownloadDialog.show();
				}
				else {
					Dialog appInstallDialog = DialogUtil.createConfirmDialog(this, this.getText(R.string.plugin_use_title),
							this.getString(R.string.dialog_need_reinstall, appName), 
							new ApkInstallClickListener(this, lockFile));
					appInstallDialog.show();
				}
			}
			return true;
		} 
		// Keys not handled here are passed to the base class handler.
		return super.onPreferenceClick(keys);
	}
}

/*
 * Builds the about screen from the about_settings XML, with values stored under the "settings"
 * preferences name. A single onPreferenceClick dispatcher, keyed by preference key, handles all
 * five wired entries. A click can open an update-check dialog, share a home-screen screenshot,
 * open this app's market page, restart the launcher, or ask to confirm a reset. The reset entry
 * stays on screen only in the custom edition. The static helpers at the bottom clear the two reset
 * directories, start the local theme service, close the running launcher and clear drawer data;
 * BackupResetSettingsActivity reuses two of them.
 */
package com.nd.hilauncherdev.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.view.Window;

import com.nd.hilauncherdev.common.dialog.ConfirmDialog;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.LauncherHelper;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.share.SharePopup;
import com.nd.hilauncherdev.theme.LocalThemeService;

/**
 * Setting 关于D+
 */
public class AboutSettingsActivity extends BasePreferenceActivity implements Preference.OnPreferenceClickListener {

	/**
	 * Holds the latest reset confirmation dialog and is replaced on each click of the reset entry.
	 */
	CustomDialog resetDialog;
	Handler handler = new Handler();
	private HeaderView headerView;
	private Preference backupResetPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The custom title must be requested before super.onCreate adds the content view, because
		// the platform rejects feature requests made after content exists.
		if(DeviceUtils.isCustomTitleSupported()){
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		}
		super.onCreate(savedInstanceState);
		// The preferences file name must be set before the XML is loaded, so that the entries read
		// and write the "settings" file and not the default one.
		getPreferenceManager().setSharedPreferencesName(
				"settings");
		addPreferencesFromResource(R.xml.about_settings);

		// The header exists only when the custom title layout is installed; otherwise headerView
		// stays null, and the share branch checks for that.
		if(DeviceUtils.isCustomTitleSupported()){
			this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.preference_activity_title);
			headerView = (HeaderView) findViewById(R.id.head_view);
			headerView.setTitle(getResources().getString(R.string.settings_about));
			headerView.setLeftClickListener(new HeaderBackListener(this));
		}
		String version = DeviceUtils.getVersionName(this);
		Preference aboutVersionUpgrade = findPreference("settings_about_version_upgrade");
		aboutVersionUpgrade.setSummary(version);
		aboutVersionUpgrade.setOnPreferenceClickListener(this);
		Preference appShare = findPreference("settings_about_app_share");
		appShare.setOnPreferenceClickListener(this);
		Preference support =  findPreference("settings_about_support");
		support.setOnPreferenceClickListener(this);

		Preference aboutLauncher = findPreference("settings_about_restart_launcher");
		aboutLauncher.setOnPreferenceClickListener(this);

		backupResetPreference = findPreference("settings_backup_reset");
		backupResetPreference.setOnPreferenceClickListener(this);
		// In the standard edition the reset entry is removed, so the settings_backup_reset branch
		// of onPreferenceClick can only run in the custom edition.
		if(!AppContextHolder.isCustomEdition()){
			getPreferenceScreen().removePreference(backupResetPreference);
		}
	}


	/**
	 * Returns true for every key, so each click counts as handled, including clicks on keys that
	 * match no branch.
	 */
	@Override
	public boolean onPreferenceClick(Preference preference) {
		if(preference.getKey().equals("settings_about_version_upgrade")){

			String title = getString(R.string.soft_update_setting_title);
			String message = getString(R.string.soft_update_checking);

			new ConfirmDialog(this, message, new AboutUpdateClickListener(this,this));
		}else if (preference.getKey().equals("settings_about_app_share")) {
			//分享应用
			LauncherHelper.saveScreenshot(ContextHolder.SCREENSHOT_DIR, "main-screen.png");
			// The screenshot is saved first as main-screen.png under SCREENSHOT_DIR, and the URI
			// below is built from the same directory and name, so the two must stay in step.
			SharePopup popup = new SharePopup(AboutSettingsActivity.this);
			// Plain string joining means SCREENSHOT_DIR must end with a path separator for the URI
			// to reach the saved file.
			Uri imgUri = Uri.parse("file://" + ContextHolder.SCREENSHOT_DIR	+ "main-screen.png");
			popup.setShareContent(getString(R.string.settings_home_apps_share_subject), getString(R.string.settings_home_assistance_share_text), imgUri);
			// Without the custom title there is no header; the popup takes the list as its anchor.
			popup.show(headerView != null ? headerView : getListView());
		}else if (preference.getKey().equals("settings_about_support")) {
			//给力支持
			String appPackageName = "market://details?id=" + getPackageName();//利用Market_details跳转到我们的app详情
			Intent appDetails = new Intent(Intent.ACTION_VIEW);
			appDetails.setData(Uri.parse(appPackageName));
			ActivityLauncher.startActivitySafely(this, appDetails);
		}else if(preference.getKey().equals("settings_about_restart_launcher")){
			// This screen finishes before the restart; when no launcher instance is registered,
			// the click only closes the screen.
			finish();
			Launcher launcher = AppContextHolder.getLauncher();
			if (launcher != null) {
				LauncherHelper.restartLauncher(launcher, false);
			}
		}else if(preference.getKey().equals("settings_backup_reset")){
			// Confirm goes to AboutResetClickListener and cancel to AboutDismissClickListener, and
			// both receive this activity.
			resetDialog=ViewFactory.createConfirmCancelDialog(this , getString(R.string.settings_backup_reset_title)
					, getString(R.string.settings_backup_reset_message), new AboutResetClickListener(this) , new AboutDismissClickListener(this));
			resetDialog.show();
		}


		return true;
	}

	// 处理重置相关的两个目录
	static void clearResetDirectories(AboutSettingsActivity activity) {
		// Each directory gets its own cleaner and filter: RESET_DATA_DIR uses AboutArchiveFilter
		// and RESET_CACHE_DIR uses AboutArchiveNameFilter, and those filters decide which files
		// are affected.
		FileUtil.processFiles(ContextHolder.RESET_DATA_DIR, new ResetDirectoryCleaner(new AboutArchiveFilter(activity)));
		FileUtil.processFiles(ContextHolder.RESET_CACHE_DIR, new ResetDirectoryCleaner(new AboutArchiveNameFilter(activity)));
	}

	// 启动 ThemeTools: the local theme service, which the default theme is applied through after a reset
	static void launchStartThemeToolsService(Context context) {
		context.startService(new Intent(context, LocalThemeService.class));
	}

	// 清理Launcher界面: the running home screen is closed, so that it writes nothing back into the
	// cleared data before the restart
	static void createShortcutDel() {
		Launcher launcher = AppContextHolder.getLauncher();
		if (launcher != null) {
			launcher.finish();
		}
	}

	// 清除抽屉数据
	static void clearDrawerData() {
		AppHideHelper.clearData();
	}

}

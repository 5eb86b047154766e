/*
 * Builds the backup, restore and reset screen from backup_reset_settings. It extends
 * PreferenceActivity directly, so it skips the guide launch and prompt notifications of
 * BasePreferenceActivity. Each of the three entries opens a confirm/cancel dialog whose buttons go
 * to separate listener classes, and the latest dialog is kept in the dialog field. Restore is
 * enabled, with the last backup time shown, only when DataResetUtils reports a timestamp other
 * than -1. The static helpers clear the reset directories and hand theme restart and launcher
 * closing over to AboutSettingsActivity.
 */
package com.nd.hilauncherdev.settings;

import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.Window;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.util.DateUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.settings.assit.DataResetUtils;

import java.util.Date;

/**
 * 备份、恢复主界面
 *
 */
public class BackupResetSettingsActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener{


	/**
	 * Set to this activity in onCreate.
	 */
	Context context;
	CustomDialog dialog;
	Preference toRestorePref;

	private Preference toBackupPref;
	private Preference resetPref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		if(DeviceUtils.isCustomTitleSupported()){
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		}
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName("settings");
		addPreferencesFromResource(R.xml.backup_reset_settings);

		if(DeviceUtils.isCustomTitleSupported()){
			this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.preference_activity_title);
			HeaderView headerView = (HeaderView) findViewById(R.id.head_view);
			headerView.setTitle(getResources().getString(R.string.settings_backup));
			headerView.setLeftClickListener(new BackupFinishClickListener(this));
		}
		context=this;
		toBackupPref = findPreference("settings_backup_tobackup");//备份
		toRestorePref = findPreference("settings_backup_torestore");//恢复
		resetPref = findPreference("settings_backup_reset");//重置
		toBackupPref.setOnPreferenceClickListener(this);
		toRestorePref.setOnPreferenceClickListener(this);
		resetPref.setOnPreferenceClickListener(this);

		// -1 means no backup exists; any other value is passed to new Date, so it is read as
		// milliseconds since the epoch.
		long backupTime = DataResetUtils.getLauncherDbModified();
		// When there is no backup, the restore entry keeps the enabled state and summary from the
		// XML.
		if (backupTime != -1) {//存在备份时才允许恢复并显示上次备份时间
			toRestorePref.setEnabled(true);
			toRestorePref.setSummary(getString(R.string.settings_backup_lastest_time)+ DateUtils.formatDateTime(new Date(backupTime)));
		}
		getListView().setCacheColorHint(0);//拖动时取消背景色
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		String key=preference.getKey();
		if(key.equals("settings_backup_tobackup")){
			// Each branch overwrites the dialog field, keeping only the most recently opened
			// dialog.
			dialog = ViewFactory.createConfirmCancelDialog(this , getString(R.string.settings_backup_tobackup) , getString(R.string.settings_backup_tobackup_message)
					, new BackupStartClickListener(this) , new BackupDismissClickListener(this));
			dialog.show();
		}else if(key.equals("settings_backup_torestore")){
			dialog = ViewFactory.createConfirmCancelDialog(this , getString(R.string.settings_backup_torestore) , getString(R.string.settings_backup_torestore_message)
					, new ResetStartClickListener(this) , new ResetDismissClickListener(this));
			dialog.show();
		}else if(key.equals("settings_backup_reset")){
			dialog=ViewFactory.createConfirmCancelDialog(this , getString(R.string.settings_backup_reset_title)
					, getString(R.string.settings_backup_reset_message), new BackupResetClickListener(this) , new ResetConfirmDismissClickListener(this));
			dialog.show();
		}
		return false;
	}

	// 处理重置相关的两个目录
	static void clearResetDirectories(BackupResetSettingsActivity activity) {
		// Uses the same two-directory split as AboutSettingsActivity, but with BackupArchiveFilter
		// for the data directory and ResetArchiveFilter for the cache directory.
		FileUtil.processFiles(ContextHolder.RESET_DATA_DIR, new ResetDirectoryCleaner(new BackupArchiveFilter(activity)));
		FileUtil.processFiles(ContextHolder.RESET_CACHE_DIR, new ResetDirectoryCleaner(new ResetArchiveFilter(activity)));
	}

	/**
	 * Delegates to AboutSettingsActivity, which starts LocalThemeService with this activity as
	 * context.
	 */
	static void restartThemeTools(BackupResetSettingsActivity activity) {
		AboutSettingsActivity.launchStartThemeToolsService(activity);
	}

	static void createShortcutDel() {
		AboutSettingsActivity.createShortcutDel();
	}

	// 清除抽屉数据
	static void clearDrawerData() {
		AppHideHelper.clearData();
	}
}

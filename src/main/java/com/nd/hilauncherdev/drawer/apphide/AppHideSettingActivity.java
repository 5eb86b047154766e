/*
 * Preference screen for the hidden-app password and security-question settings, inflated from XML
 * into the "settings" preferences file. The entries for the security questions and for changing
 * the password are removed unless encryption is on and the matching stored value is non-empty.
 * Tapping either of those first opens a password dialog whose confirm listener receives the intent
 * to launch next. The reset entry asks for confirmation before clearing hidden apps.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nd.hilauncherdev.drawer.prefs.DrawerPrefs;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.resolver.AppHideResolver;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;

/**
 * 程序隐藏设置界面
 */
public class AppHideSettingActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title feature has to be requested before any content is set, so this runs
		// ahead of super.onCreate and the preference inflation; the title layout is attached only
		// once content exists.
		if(DeviceUtils.isCustomTitleSupported()){
			this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		}
		super.onCreate(savedInstanceState);
		// Set before the XML is inflated so every preference below reads and writes the "settings"
		// file instead of the default one.
		getPreferenceManager().setSharedPreferencesName("settings");
		addPreferencesFromResource(R.xml.setting_app_hide_secret_prefs);
		if(DeviceUtils.isCustomTitleSupported()){
			this.getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE, R.layout.title_custom_top);
			HeaderView view = (HeaderView)this.findViewById(R.id.custom_title_view);
			view.setTitle(getResources().getString(R.string.app_hide_paswd_secret_setting));
			view.setBackClickListener(new FinishClickListener(this));
		}
		// Listeners are attached before the removals below, while findPreference can still find
		// all three keys.
		findPreference(
		"setting_app_hide_mibao").setOnPreferenceClickListener(this);
		findPreference(
		"setting_app_hide_modify_pwd").setOnPreferenceClickListener(this);
		findPreference(
		"setting_app_hide_reset_func").setOnPreferenceClickListener(this);
		
		// Example: encryption on but no questions stored removes the security-question entry;
		// encryption off removes it whatever is stored.
		if(!DrawerPrefs.getInstance().isHideAppEncryptEnabled()){
			getPreferenceScreen().removePreference(findPreference("setting_app_hide_mibao"));
		}else{
			if(StringUtils.isEmpty((CharSequence) DrawerPrefs.getInstance().getMibaoQuestions())){
				getPreferenceScreen().removePreference(findPreference("setting_app_hide_mibao"));
			}
		}
		if(!DrawerPrefs.getInstance().isHideAppEncryptEnabled()){
			getPreferenceScreen().removePreference(findPreference("setting_app_hide_modify_pwd"));
		}else{
			if(StringUtils.isEmpty((CharSequence) DrawerPrefs.getInstance().getHideAppPassword())){
				getPreferenceScreen().removePreference(findPreference("setting_app_hide_modify_pwd"));
			}
		}
		AppHideResolver.init(this);
	}

	/**
	 * Builds the password dialog and hands its input view and the follow-up intent to the confirm
	 * listener. Resize mode is set after show so the keyboard shrinks the dialog instead of
	 * covering it.
	 */
	private void showConfirmDialog(final int titleId,final Intent intent){
		LayoutInflater inflater=getLayoutInflater();
		final View view=inflater.inflate(R.layout.create_password_dialog, null);
		Dialog dialog=ViewFactory.createCustomViewDialog(this,getString(titleId),getString(R.string.set_password),view,
				getString(R.string.next_step),getString(R.string.notifications_cancel),
				new VerifyPasswordClickListener(this,view,intent),new DismissClickListener(this));
		dialog.show();
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}



	/**
	 * Returning false leaves the click to default preference handling. State 2 opens the
	 * security-question screen in edit mode, prefilled with the stored answers.
	 */
	@Override
	public boolean onPreferenceClick(Preference preference) {
		if("setting_app_hide_mibao".equals(preference.getKey())){
			Intent intent = new Intent();
			int state=2;
			intent.putExtra("mibao_state",state);
		    intent.setClass(this, MiBaoActivity.class);
			showConfirmDialog(R.string.app_hide_mibao_set_fix,intent);
		}else if("setting_app_hide_modify_pwd".equals(preference.getKey())){
			Intent intent = new Intent();
			intent.setClass(this, AppHideEncriptSettingActivity.class);
			intent.putExtra("FROM_APPHIDE_SETTING", true);
			showConfirmDialog(R.string.create_change_password,intent);
			
		}else if("setting_app_hide_reset_func".equals(preference.getKey())){
			ViewFactory.createTwoButtonDialog(this, getString(R.string.app_hide_reset_title), getString(R.string.app_hide_reset_prompt),
					new ClearHiddenAppsClickListener(this),new CancelClickListener(this)).show();
		}
		return false;
	}
	
}

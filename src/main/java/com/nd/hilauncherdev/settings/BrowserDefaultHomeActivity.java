/*
 * Lets the user choose one of four browser home options, shown as checkboxes that behave as a
 * single-choice group. SettingsStore keeps the chosen preference key together with a URL, and
 * refreshCheckedState re-derives all four ticks from that key. onPreferenceChange always returns
 * false, so a tap never toggles a box directly; instead the click handler writes the store and
 * then refreshes. The custom option opens a text-field dialog, prefilled with the stored URL when
 * custom is already chosen, and HomeUrlDialogListener receives the field.
 */
package com.nd.hilauncherdev.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.Gravity;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * 浏览器默认首页
 * 
 *
 */
public class BrowserDefaultHomeActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener, 
																			   Preference.OnPreferenceClickListener{
	
	private CheckBoxPreference navigationPref; //网址导航设置  
	private CheckBoxPreference baiduPref; //百度首页
	private CheckBoxPreference initialValuePref; //默认值
	private CheckBoxPreference customPref; //自定义
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
    	// Requested before super.onCreate, as the title feature must come before any content.
    	if(DeviceUtils.isCustomTitleSupported()) requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName("settings");
        addPreferencesFromResource(R.xml.browser_default_home_settings);
        
        if(DeviceUtils.isCustomTitleSupported()){
        	this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.preference_activity_title);
        	HeaderView headerView = (HeaderView) findViewById(R.id.head_view);
        	headerView.setTitle(getResources().getString(R.string.settings_advanced_browser_default_home));
        	headerView.setLeftClickListener(new HeaderBackListener(this));
        }
        
        navigationPref = (CheckBoxPreference) findPreference("settings_advanced_browser_default_home_navigation"); //网址导航首页
        baiduPref = (CheckBoxPreference) findPreference("settings_advanced_browser_default_home_baidu");//百度首页
        initialValuePref = (CheckBoxPreference) findPreference("settings_advanced_browser_default_home_initial_value");//初始值首页
        customPref = (CheckBoxPreference) findPreference("settings_advanced_browser_default_home_custom");//自定义首页
       
        navigationPref.setOnPreferenceClickListener(this);
        baiduPref.setOnPreferenceClickListener(this);
        initialValuePref.setOnPreferenceClickListener(this);
        customPref.setOnPreferenceClickListener(this);
        
        navigationPref.setOnPreferenceChangeListener(this);
        baiduPref.setOnPreferenceChangeListener(this);
        initialValuePref.setOnPreferenceChangeListener(this);
        customPref.setOnPreferenceChangeListener(this);
        
        // The initial ticks come from SettingsStore, not from the checkbox values saved in the
        // "settings" file.
        refreshCheckedState();
	}
    
    /**
     * Clears all four boxes, then ticks the one whose key equals the stored key; a stored key of
     * the navigation option ticks only navigationPref, and an unknown or null key leaves every box
     * clear.
     */
    final void refreshCheckedState() {
    	String key = SettingsStore.getInstance().getBrowserDefaultHome();
		navigationPref.setChecked(false);
        baiduPref.setChecked(false);
        initialValuePref.setChecked(false);
        customPref.setChecked(false);
        
        if ("settings_advanced_browser_default_home_navigation".equals(key)){
        	navigationPref.setChecked(true);
        } else if("settings_advanced_browser_default_home_baidu".equals(key)){
        	baiduPref.setChecked(true);
        } else if("settings_advanced_browser_default_home_initial_value".equals(key)){
        	initialValuePref.setChecked(true);
        } else if("settings_advanced_browser_default_home_custom".equals(key)){
        	customPref.setChecked(true);
        }
	}
    
	@Override
	public boolean onPreferenceClick(Preference preference) {
		String key = preference.getKey();
		// Each fixed option stores its key and its URL together and then refreshes, so the ticks
		// follow the store.
		if ("settings_advanced_browser_default_home_navigation".equals(key)) {
			SettingsStore.getInstance().setBrowserDefaultHome("settings_advanced_browser_default_home_navigation");
			SettingsStore.getInstance().setBrowserDefaultHomeUrl("http://home.example?appid=YOUR_APP_ID&platform=4");
			refreshCheckedState();
		} else if ("settings_advanced_browser_default_home_baidu".equals(key)) {
			SettingsStore.getInstance().setBrowserDefaultHome("settings_advanced_browser_default_home_baidu");
			SettingsStore.getInstance().setBrowserDefaultHomeUrl("http://m.baidu.com/s?from=YOUR_PARTNER_ID");
			refreshCheckedState();
		} else if ("settings_advanced_browser_default_home_initial_value".equals(key)) {
			SettingsStore.getInstance().setBrowserDefaultHome("settings_advanced_browser_default_home_initial_value");
			// This option stores the four-letter string "null", not a Java null.
			SettingsStore.getInstance().setBrowserDefaultHomeUrl("null");
			refreshCheckedState();
		} else if ("settings_advanced_browser_default_home_custom".equals(key)) {
			// The store is not changed here; the ticks stay as they were unless
			// HomeUrlDialogListener acts.
			LinearLayout layout = new LinearLayout(this);
			EditText e = new EditText(this);
			e.setHint(R.string.settings_advanced_browser_default_home_custom_hit);
			e.setHintTextColor(Color.parseColor("#ffc6c6c6"));
			e.setBackgroundResource(R.drawable.folder_name_input_edit_bg);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
			// The margins are raw pixels, while the width is the portrait screen width minus 60dp;
			// for example, 1080px at a density of 3 gives 1080 - 180 = 900px.
			lp.setMargins(20, 20, 20, 10);
			lp.width = ScreenUtil.getPortraitWidth(this) - ScreenUtil.dipToPx(this, 60.0F);
			e.setLayoutParams(lp);
			e.setPadding(ScreenUtil.dipToPx(this, 10.0F), 0, 0, 0);
			layout.addView(e);
			// The field is prefilled only when custom is the current choice, with the cursor
			// placed after the last character.
			if("settings_advanced_browser_default_home_custom".equals(SettingsStore.getInstance().getBrowserDefaultHome())){
				String defaulUrl = SettingsStore.getInstance().getBrowserDefaultHomeUrl();
				e.setText(defaulUrl);
				e.setSelection(defaulUrl.length());
			}
			ViewFactory.createDialogWithView(this, getString(R.string.settings_advanced_browser_default_home_custom),
					null, layout, getString(R.string.button_ok), getString(R.string.button_cancel),
					new HomeUrlDialogListener(this, e), new AdvancedNoopClickListener(this)).show();
		}
		// Returning false leaves state changes to refreshCheckedState and the dialog listener.
		return false;
	}
	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Rejects every checkbox toggle, so refreshCheckedState alone decides which box is ticked.
		return false;
	}
}

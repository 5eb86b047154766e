/*
 * Low-battery reminder settings: a reminder switch, a trigger percentage, automatic energy saving
 * with its own threshold, and the pattern to switch to. Checkbox changes toggle flags in
 * SettingsPrefs. Clicks on the value entries open DialogHelper dialogs, each with a callback
 * object built around the activity. The mode dialog lists every pattern from
 * BatteryPrefs.loadPatterns and preselects the one stored under "lowhitSwitchMode".
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.Window;

import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.myphone.battery.display.BatteryEstimate;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatteryPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.DialogHelper;
import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.OptionItem;

import java.util.ArrayList;
import java.util.List;

public class BatterySettingLowHitActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

	private CheckBoxPreference switchPref; 
	/**
	 * Package-private, so other classes in the package can update these summaries.
	 */
	Preference triggerValuePref; 
	CheckBoxPreference autoEnergyPref; 
	Preference powerBelowPref; //电量低于
	Preference modePref; //切换模式
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title must be requested before super.onCreate.
		if (DeviceUtils.isCustomTitleSupported()) {
			this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		}
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName("intelligent_set");
        addPreferencesFromResource(R.xml.battery_setting_lowhit);
        
        if (DeviceUtils.isCustomTitleSupported()) {
	        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.simple_header);
	        HeaderView headerView = (HeaderView) findViewById(R.id.header_view);
	        headerView.setTitle(getResources().getString(R.string.settings_lowhit_title));
	        
	        headerView.setLeftClickListener(new BatterySettingLowHitFinishListener(this));
        }
        
        switchPref = (CheckBoxPreference)findPreference("settings_low_battery_remind_switch");
        triggerValuePref = findPreference("settings_low_battery_trigger_value");
        autoEnergyPref = (CheckBoxPreference)findPreference("settings_low_battery_auto_energysaving");
        powerBelowPref = findPreference("settings_power_below");
        modePref = findPreference("settings_enable_mode");
        
        switchPref.setOnPreferenceChangeListener(this);
        triggerValuePref.setOnPreferenceClickListener(this);
        autoEnergyPref.setOnPreferenceChangeListener(this);
        powerBelowPref.setOnPreferenceClickListener(this);
        modePref.setOnPreferenceClickListener(this);
        
        switchPref.setChecked(SettingsPrefs.getInstance(this).isLowhitEnabled());
        triggerValuePref.setSummary(SettingsPrefs.getInstance(this).getLowhitValueText());
        
        autoEnergyPref.setChecked(SettingsPrefs.getInstance(this).isLowhitSwitchEnabled());
        // The threshold defaults to 20 when unset and is shown with "%" appended, so 20 becomes
        // "20%" in the description.
        autoEnergyPref.setSummary(String.format(getString(R.string.lowhit_switch_desc), SettingsPrefs.getInstance(this).getInt("LowhitSwitchValue", 20)+"%"));
        powerBelowPref.setSummary(SettingsPrefs.getInstance(this).getLowhitSwitchValueText());
        
        // The mode summary is set only when loadMode finds a pattern for the stored mode;
        // otherwise the XML summary stays.
        int mode = SettingsPrefs.getInstance(this).getLowhitSwitchMode();
        BatteryEstimate model = BatteryPrefs.getInstance(this).loadMode(mode);
        if(model != null){
        	 modePref.setSummary(model.locName+"");
        }
        
    }

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		String key = preference.getKey();
		if ("settings_low_battery_remind_switch".equals(key)){//开关
			// Both switches invert the stored flag and the checkbox together rather than using
			// newValue.
			boolean isChecked = SettingsPrefs.getInstance(this).isLowhitEnabled();
			SettingsPrefs.getInstance(this).setLowhitEnabled(!isChecked);
			switchPref.setChecked(!isChecked);
		}else if ("settings_low_battery_auto_energysaving".equals(key)){//电量低于自动开启省电
			boolean isChecked = SettingsPrefs.getInstance(this).isLowhitSwitchEnabled();
			SettingsPrefs.getInstance(this).setLowhitSwitchEnabled(!isChecked);
			autoEnergyPref.setChecked(!isChecked);
		}
		return true;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		String key = preference.getKey();
	      if ("settings_low_battery_trigger_value".equals(key)){
	    	LowHitValueCallback ca=new LowHitValueCallback(this);
			// The dialog opens at the stored trigger value, 30 by default, and the callback gets
			// the picked value.
			DialogHelper.showPercentDialog(this, SettingsPrefs.getInstance(this).getInt("SettingLowhitValue", 30), ca);
	      }else if ("settings_power_below".equals(key)){
	    	  LowHitCallback lh=new LowHitCallback(this);
			  // The threshold dialog opens at 20 by default, the same value used for the summary
			  // in onCreate.
			  DialogHelper.showPercentDialog(this, SettingsPrefs.getInstance(this).getInt("LowhitSwitchValue", 20), lh);
	      }else if ("settings_enable_mode".equals(key)){//切换模式
	    	  LowHitModeCallback md = new LowHitModeCallback(this);
	    	  // The currently selected pattern id is read with a default of 1.
	    	  int currentMode = SettingsPrefs.getInstance(this).getInt("lowhitSwitchMode", 1);
	    	  
	    	  List<BatteryEstimate> modes = BatteryPrefs.getInstance(this).loadPatterns();
	    	  List<OptionItem> options = new ArrayList<OptionItem>();
	    	  // Each pattern becomes one option with its id as a string value. The option whose id
	    	  // equals currentMode is marked selected, so with currentMode 1 the pattern with id 1
	    	  // starts checked.
	    	  for (BatteryEstimate mode : modes) {
  		    	OptionItem option = new OptionItem();
  		    	option.title = mode.locName;
  		    	option.value = String.valueOf(mode.patternId);
  		    	if (currentMode == mode.patternId) {//选中
  		    		option.selected = true;
  		    	}
  		    	options.add(option);
	    	  }
	    	  DialogHelper.showMultiSelectDialog(this, R.string.quick_setting_switch_mode, options, false, md);
	    	  return true;
	      }
		return true;
	}

   
}

/*
 * Lock-screen battery options screen with two checkboxes: clean background memory on lock, and
 * pause Wi-Fi sync. Both are stored through SettingsPrefs rather than the checkbox's own persisted
 * value. Each change flips the stored flag and the checkbox together. On one specific Meizu build,
 * detected by reading a system property, the Wi-Fi option is forced off and removed.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.Window;

import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class BatterySettingLockActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {
	private CheckBoxPreference cleanStoragePref; 
	private CheckBoxPreference wifiSyncPref;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title must be requested before super.onCreate, while the header layout is set
		// after the preferences load.
		if (DeviceUtils.isCustomTitleSupported()) {
			this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		}
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName("intelligent_set");
        addPreferencesFromResource(R.xml.battery_setting_lock);
        
        if (DeviceUtils.isCustomTitleSupported()) {
	        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.simple_header);
	        HeaderView headerView = (HeaderView) findViewById(R.id.header_view);
	        headerView.setTitle(getResources().getString(R.string.settings_lockscreen_batteryset));
	        
	        headerView.setLeftClickListener(new BatterySettingLockFinishListener(this));
        }
        
        cleanStoragePref = (CheckBoxPreference)findPreference("settings_lock_clean_storage");
        // The initial checked state comes from SettingsPrefs, not the XML default.
        cleanStoragePref.setChecked(SettingsPrefs.getInstance(this).isMemoryLocked());
        cleanStoragePref.setOnPreferenceChangeListener(this);
        wifiSyncPref = (CheckBoxPreference)findPreference("settings_lock_close_wifi_autosynchro");
        // On the detected build the stored Wi-Fi flag is cleared and the entry removed, so its
        // change listener is never attached.
        if(isFlymeOs()){
        	SettingsPrefs.getInstance(this).setWifiLocked(false);
        	getPreferenceScreen().removePreference(wifiSyncPref);
        }else{
        	wifiSyncPref.setChecked(SettingsPrefs.getInstance(this).isWifiLocked());
            wifiSyncPref.setOnPreferenceChangeListener(this);
        }
    }
	
	/**
	 * 是否为 m35x 上的 Flyme OS 3.5 系统.
	 * 
	 * @return
	 */
	private static boolean isFlymeOs() {
		boolean flyme = false;
		if(DeviceUtils.isMeizuDevice()){
			try {  
		            Process process = Runtime.getRuntime().exec("getprop ro.build.version.incremental");  
		            InputStreamReader inputReader = new InputStreamReader(process.getInputStream());  
		            BufferedReader bufReader = new BufferedReader(inputReader);  
		            String line = bufReader.readLine();  
		            // The reader is closed and the process destroyed after a single line is read.
		            inputReader.close();
		            process.destroy();
		            if(line != null){
		            	if(line.contains("m35x.Flyme_OS_3.5")){
		            		flyme = true;
		            	}
		            }
		       } catch (IOException ex) {  
		           ex.printStackTrace();
		       }
		}
           return flyme;  
       }


	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Each key inverts its stored flag and the checkbox together, ignoring newValue. Returning
		// true lets the preference accept the change.
		String key = preference.getKey();
		if ("settings_lock_clean_storage".equals(key)){//锁屏清理后台
			boolean isChecked = SettingsPrefs.getInstance(this).isMemoryLocked();
			SettingsPrefs.getInstance(this).setMemoryLocked(!isChecked);
			cleanStoragePref.setChecked(!isChecked);
		}else if ("settings_lock_close_wifi_autosynchro".equals(key)){//暂停wifi同步
			boolean isChecked = SettingsPrefs.getInstance(this).isWifiLocked();
			SettingsPrefs.getInstance(this).setWifiLocked(!isChecked);
			wifiSyncPref.setChecked(!isChecked);
		}
		return true;
	}


   
}

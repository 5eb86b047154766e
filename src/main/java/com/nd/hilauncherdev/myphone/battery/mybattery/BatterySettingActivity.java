/*
 * Battery "intelligent settings" screen, built from a preference XML bound to the
 * "intelligent_set" shared preferences. Clicks open sub-screens by preference key: lock-screen
 * saving, the cleanup whitelist, low-battery reminders and an online ringtone picker. The
 * whitelist and ringtone results come back through onActivityResult under request codes 1001 and
 * 1003, which refresh summaries and store the chosen ringtone in SettingsPrefs. Some entries are
 * removed depending on installed packages and on AppContextHolder.isSupportedDevice, so later code
 * null-checks the references that may be missing.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.Window;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.ConfigStore;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.myphone.myring.online.OnLineRingActivity;
import com.nd.hilauncherdev.settings.PromptPreferenceCategory;

import java.net.URLDecoder;
import java.util.Map;

public class BatterySettingActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

	private Preference lockScreenEnergyPref; 
	private Preference whitelistPref; 
	/**
	 * Stays null on supported devices, where its entry is removed instead.
	 */
	private Preference lowBatteryRemindPref;
	private CheckBoxPreference completeRemindPref;
	private Preference ringtonePref;
	
   /**
    * If any of these packages is installed, the lock-screen energy entry is removed from the first
    * category.
    */
   private  String lockApps[] = {"cn.com.nd.s",
   		"com.nd.android.pandalock"
   		};
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before super.onCreate sets up content; the matching
		// setFeatureInt call comes after.
		if (DeviceUtils.isCustomTitleSupported()) {
			this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		}
        super.onCreate(savedInstanceState);
        // The shared preferences name has to be set before addPreferencesFromResource so the
        // preferences read and persist into "intelligent_set".
        getPreferenceManager().setSharedPreferencesName("intelligent_set");
        addPreferencesFromResource(R.xml.battery_setting);
        
        if (DeviceUtils.isCustomTitleSupported()) {
	        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.simple_header);
	        HeaderView headerView = (HeaderView) findViewById(R.id.header_view);
	        headerView.setTitle(getResources().getString(R.string.settings_intelligent_set));
	        
	        headerView.setLeftClickListener(new BatterySettingFinishListener(this));
        }
        lockScreenEnergyPref = findPreference("settings_lockscreen_energysaving");
        boolean isNotFind=true;
        // The search stops at the first installed package; isNotFind stays true only if none is
        // installed.
        for(int i=0;i<lockApps.length;i++){
        	if(PackageUtil.isPackageInstalled(this, lockApps[i])){
        		isNotFind=false;
        		break;
        	}
        }
        // the entry is hidden when one of the lock apps is installed
        if(!isNotFind){
        	((PromptPreferenceCategory)getPreferenceScreen().getPreference(0)).removePreference(lockScreenEnergyPref);
        }
        whitelistPref = findPreference("settings_storage_clean_whitelist");
        
        // On supported devices the low-battery entry and the whole "software_electri_notice"
        // preference are removed. Otherwise only the low-battery reference is kept for its click
        // listener.
        if (!AppContextHolder.isSupportedDevice()) {
        
        	lowBatteryRemindPref = findPreference("settings_low_battery_remind");
		} else {
			((PromptPreferenceCategory) getPreferenceScreen().getPreference(0))
					.removePreference(findPreference("settings_low_battery_remind"));
			getPreferenceScreen().removePreference(findPreference("settings_software_electri_notice"));
		}
        
        completeRemindPref = (CheckBoxPreference) findPreference("settings_electricize_complete_remind");
        ringtonePref = findPreference("settings_electricize_complete_ringtone_selection");
        
        lockScreenEnergyPref.setOnPreferenceClickListener(this);
        whitelistPref.setOnPreferenceClickListener(this);
        if(lowBatteryRemindPref != null) {
        	lowBatteryRemindPref.setOnPreferenceClickListener(this);
        }
        if(completeRemindPref != null){
        	completeRemindPref.setOnPreferenceChangeListener(this);
        }
        if(ringtonePref != null){
        	ringtonePref.setOnPreferenceClickListener(this);
        }
        
        
        // The whitelist count is the size of the package-states map, or 0 when it is null.
        Map states = ConfigStore.getInstance(this).getPackageStates();
        if (states != null) {
        	updateWhitelistSummary(states.size());
        } else {
        	updateWhitelistSummary(0);
        }
        if(ringtonePref != null){
        	ringtonePref.setSummary(SettingsPrefs.getInstance(this).getLowhitTitle(this));
        }
        if(completeRemindPref != null){
        	completeRemindPref.setChecked(SettingsPrefs.getInstance(this).isFullNotificationEnabled());
        }
    }
	
	/**
	 * 置清理白名单描述.
	 * 
	 * @param num
	 */
	private void updateWhitelistSummary(int num) {
		// Any positive count is formatted into desc2, for example 3 gives the text for three apps.
		// Zero or a negative value uses the fixed desc1 text.
		if (num > 0) {
			whitelistPref.setSummary(String.format(getResources().getString(R.string.intelligent_set_clean_apppath_desc2), num));
		} else {
			whitelistPref.setSummary(R.string.intelligent_set_clean_apppath_desc1);
		}
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if("settings_electricize_complete_remind".equals(preference.getKey())){
			// The stored flag is read and inverted, and newValue is ignored. This stays in sync
			// only while SettingsPrefs and the checkbox agree.
			boolean isChecked = SettingsPrefs.getInstance(this).isFullNotificationEnabled();
			if(completeRemindPref != null){
				completeRemindPref.setChecked(!isChecked);
			}
			SettingsPrefs.getInstance(this).setFullNotificationEnabled(!isChecked);
		}
		return true;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		String key = preference.getKey();
	      // Whitelist and ringtone screens are opened for a result, 1001 and 1003, matching the
	      // cases in onActivityResult. The other two screens are plain starts.
	      if ("settings_lockscreen_energysaving".equals(key)){
	    	  Intent i = new Intent();
	          i.setClass(this, BatterySettingLockActivity.class);
	          BatterySettingActivity.this.startActivity(i);
	      }else if ("settings_storage_clean_whitelist".equals(key)){
	    	  Intent i = new Intent();
	          i.setClass(this, CleanLockActivity.class);
	          startActivityForResult(i, 1001);
	      }else if ("settings_low_battery_remind".equals(key)){
	    	  Intent i = new Intent();
	          i.setClass(this, BatterySettingLowHitActivity.class);
	          BatterySettingActivity.this.startActivity(i);
	      }else if ("settings_electricize_complete_ringtone_selection".equals(key)){
	    	  // A failure to start the picker is only printed, and the click is still reported as
	    	  // handled.
	    	  try{
	    		  Intent i = new Intent(this,OnLineRingActivity.class);
	    		  i.setAction(RingtoneManager.ACTION_RINGTONE_PICKER);
	    		  i.putExtra("pluginLoaderActivity.MainClassName","com.nd.hilauncherdev.myphone.myring.NdRingActivity");
	    		  startActivityForResult(i, 1003);
	    		  
	    	  }catch(Exception e){
	    		  e.printStackTrace();
	    	  }
	      }
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are used, so a cancelled sub-screen leaves the summaries as they
		// were.
		if (resultCode == RESULT_OK) {
			switch(requestCode) {
			case 1001:
				// A missing "lock_num" extra counts as 0 and shows the no-entries text.
				int lockNum=data.getIntExtra("lock_num", 0);
				updateWhitelistSummary(lockNum);
				break;
			case 1003:
				Uri uri = (Uri)data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				if (uri != null) {
					Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
					// The title is the ringtone's own title if it has one. Otherwise it is the
					// URL-decoded text after the URI's last "/", so a URI ending "/My%20Song"
					// gives "My Song". It becomes "" when there is no "/" or the URI ends with
					// one.
					String title = ringtone != null ? ringtone.getTitle(this) : null;
					if(title == null||title.length()==0){
						title = uri.toString();
						if(title == null||title.length()==0){
							title = "";
						}else{
							int index = title.lastIndexOf("/");
							if(index == -1 || index == (title.length()-1)){
								title ="";
							}else{
								title = URLDecoder.decode(title.substring(index+1, title.length()));
							}
						}
					}
					// Title and URI string are stored together, and getLowhitTitle reads the title
					// back for the summary below.
					SettingsPrefs.getInstance(this).putString("SettingLowhitVibrateAndRingTitle", title);
					SettingsPrefs.getInstance(this).putString("SettingLowhitVibrateAndRingUriToString", uri.toString());
				}
				// The summary is refreshed even when no URI was returned, showing whatever was
				// stored before.
				if(ringtonePref != null){
		        	ringtonePref.setSummary(SettingsPrefs.getInstance(this).getLowhitTitle(this));
		        }
				break;
			}
		}
	}

    
   
}

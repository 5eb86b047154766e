/*
 * Shows the personal settings page and handles its preference clicks and value changes. onCreate
 * binds the preferences to the "settings" file, sets the title bar and wires the status bar switch
 * and the screen-lock, icon/font and folder-style entries. A click either starts a sub-activity or
 * builds a list dialog backed by an OptionListAdapter. The dialog's item and cancel clicks go to a
 * PersonalOptionListener tagged with the preference key. Lock-switch changes send enable or
 * disable broadcasts and store the chosen index, which is looked up in lockValues and then used to
 * read lockNames, so the two lists must share their order.
 */
package com.nd.hilauncherdev.settings;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialogBuilder;
import com.nd.hilauncherdev.settings.adapter.OptionListAdapter;
import com.nd.hilauncherdev.settings.assit.LockBroadcastFactory;

import java.util.List;

public class PersonalSettingsActivity extends BasePreferenceActivity implements OnPreferenceChangeListener, OnPreferenceClickListener{
	
	Context hostContext;
	Preference folderStylePref;	
	String[] folderStyleNames;
	/**
	 * Holds the list dialog built most recently; the folder-style and lock dialogs both overwrite
	 * it.
	 */
	CustomDialog styleDialog;
	Preference lockSwitchPref;
	List lockNames;
	List lockValues;
	/**
	 * Replaced each time a list dialog is built.
	 */
	private OptionListAdapter listAdapter;
	
	/**
	 * The summary comes from the stored folder-style index used directly as a position in the
	 * title array. For example, a stored style of 1 shows folderStyleNames[1]. The stored value
	 * must therefore be a valid index into that array.
	 */
	void setupFolderStylePref() {
		folderStylePref = findPreference("settings_personal_folder_style");
		folderStyleNames = this.getResources().getStringArray(R.array.settings_personal_folder_style_title);
		
		String savedStyle = String.valueOf(SettingsStore.getFolderStyle());
		if(savedStyle == null)
			folderStylePref.setSummary(folderStyleNames[0]);
		else {
			folderStylePref.setSummary(folderStyleNames[Integer.parseInt(savedStyle)]);
		}
		folderStylePref.setOnPreferenceClickListener(this);
	}
	
	@Override
    protected void onCreate(Bundle icicle) {
    	// The custom title feature has to be requested before super.onCreate adds content.
    	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(icicle);
        hostContext = this;
        getPreferenceManager().setSharedPreferencesName("settings");
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.settings_top);
        ((TextView)findViewById(R.id.settings_title)).setText(R.string.settings_personal_name);
        findViewById(R.id.settings_back).setOnClickListener(new HeaderBackListener(this));
        addPreferencesFromResource(R.xml.settings_personal_xml);
        
        Preference statusBarSwitch = findPreference("settings_personal_status_bar_switch");
        statusBarSwitch.setOnPreferenceChangeListener(this);
        Preference screenLockPref = findPreference("settings_personal_screen_lock");
        screenLockPref.setOnPreferenceClickListener(this);
        
        findPreference("settings_icon_font").setOnPreferenceClickListener(this);
        // This runs after addPreferencesFromResource because it looks the preference up by key.
        setupFolderStylePref();
    }
	
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }

	@SuppressWarnings({ "unchecked" })
	@Override
	public boolean onPreferenceChange(Preference pref, Object newValue) {
		
		String key = pref.getKey();
    	// Turning this on broadcasts an enable intent for the panda lock package and applies it.
    	// Turning it off broadcasts a disable intent that names no package.
    	if("settings_personal_panda_lock_switch".equals(key)) {
			if((Boolean)newValue) {
				String panadLock_package = "com.nd.android.pandalock";
				sendBroadcast(LockBroadcastFactory.createEnableLockIntent(panadLock_package));
				LockBroadcastFactory.applyLock(this, panadLock_package);
    		} else {
    			sendBroadcast(LockBroadcastFactory.createDisableLockIntent());
    		}					
    	} else if("settings_personal_status_bar_switch".equals(key)) {
			SettingsStore.setStatusBarSwitch((Boolean)newValue);			
		} else if("settings_personal_lock_switch".equals(key)) {
			// The value "none" disables the lock; any other value is treated as a lock package and
			// enabled.
			String k = (String)newValue;
			if("none".equals(k)) {
				sendBroadcast(LockBroadcastFactory.createDisableLockIntent());
    		} else {
    			sendBroadcast(LockBroadcastFactory.createEnableLockIntent(k));
    			LockBroadcastFactory.applyLock(this, k);
    		}					
			// Linear search for the chosen value's position. With values {"none","pkgA"} and k =
			// "pkgA", the loop breaks at i = 1, so lockNames[1] becomes the summary and lock type
			// 1 is stored.
			int i = 0;
			for(i = 0; i < lockValues.size(); i++) {
				String lock_value = (String)lockValues.get(i);
				if(lock_value.equals(k)) {
					break;
				}
			}
			// no matching value falls back to the first entry
			if(i >= lockValues.size()) {
				i = 0;
			}
			lockSwitchPref.setSummary((CharSequence)lockNames.get(i));
			SettingsStore.setLockType(i);
			return true;
		}
		
		// Returning true lets the preference persist the new value for every key.
		return true;
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public boolean onPreferenceClick(Preference key) {
		if("settings_personal_screen_lock".equals(key.getKey())) {
			Intent intent = new Intent(this, LockScreenSettingActivity.class);
            startActivity(intent);
		}  else if("settings_personal_folder_style".equals(key.getKey())) {
			// A fresh list dialog is inflated on each click. The cancel button and item clicks
			// each get a PersonalOptionListener tagged with this key.
			LayoutInflater inflater = (LayoutInflater)this.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
			RelativeLayout dialogView = (RelativeLayout) inflater.inflate(R.layout.list_dialog, null);
			ListView styleListView = (ListView)dialogView.findViewById(R.id.dialog_list);
			Button cancelBtn = (Button)dialogView.findViewById(R.id.cancelButton);
			cancelBtn.setOnClickListener(new PersonalOptionListener(this, "settings_personal_folder_style"));
			
			String[] styleTitles = getResources().getStringArray(R.array.settings_personal_folder_style_title);			
			String[] styleValues = getResources().getStringArray(R.array.settings_personal_folder_style_value);
			listAdapter = new OptionListAdapter(this, styleTitles, styleValues, R.layout.personal_folder_style_item, "settings_personal_folder_style");
			styleListView.setAdapter(listAdapter);
			
			CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(this);
			dialogBuilder.setTitle(R.string.settings_personal_folder_style_title);
			dialogBuilder.setContentView(dialogView);
			styleDialog = dialogBuilder.create();
			listAdapter.attachDialog(styleDialog, this, null, Integer.valueOf(200));
			styleListView.setOnItemClickListener(new PersonalOptionListener(this, "settings_personal_folder_style"));
		} else if("settings_icon_font".equals(key.getKey())) {
			Intent intent = new Intent(this, IconAndFontSettingActivity.class);
			startActivity(intent);
		} else if("settings_personal_lock_switch".equals(key.getKey())) {
			LayoutInflater inflater = (LayoutInflater)this.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
			RelativeLayout dialogView = (RelativeLayout) inflater.inflate(R.layout.list_dialog, null);
			ListView styleListView = (ListView)dialogView.findViewById(R.id.dialog_list);
			Button cancelBtn = (Button)dialogView.findViewById(R.id.cancelButton);
			cancelBtn.setOnClickListener(new PersonalOptionListener(this, "settings_personal_lock_switch"));
			
			// The raw lists are copied into String arrays for the adapter, and each element is
			// cast, so both lists must hold Strings.
			String[] lockTitles = new String[lockNames.size()];
			for(int i = 0; i < lockNames.size(); i++) {
				lockTitles[i] = (String)lockNames.get(i);
			}			
			String[] lockValues1 = new String[lockValues.size()];
			for(int i = 0; i < lockValues.size(); i++) {
				lockValues1[i] = (String)lockValues.get(i);
			}
			listAdapter = new OptionListAdapter(this, lockTitles, lockValues1, R.layout.personal_folder_style_item, "settings_personal_lock_switch");
			styleListView.setAdapter(listAdapter);
			
			CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(this);
			dialogBuilder.setTitle(R.string.settings_personal_lock_switch);
			dialogBuilder.setContentView(dialogView);
			styleDialog = dialogBuilder.create();
			listAdapter.attachDialog(styleDialog, this, null, Integer.valueOf(250));
			styleListView.setOnItemClickListener(new PersonalOptionListener(this, "settings_personal_lock_switch"));
		}
		// Every key, handled here or not, is also passed to the base class handler, and its result
		// is returned.
		return super.onPreferenceClick(key);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
    }

}

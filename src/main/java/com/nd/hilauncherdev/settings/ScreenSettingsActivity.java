/*
 * Shows the screen settings page: navigation view, transition effects, grid size, wallpaper
 * rolling, rolling cycle and dock-bar label options. onCreate binds the preferences to the
 * "settings" file. Each load method then fetches its preference and sets its summary or checked
 * state from SettingsStore or WallpaperConfig, and bindListeners runs last because it needs every
 * field those calls assign. Switch changes are written to SettingsStore. Clicks on effects or grid
 * size build list dialogs whose selections go to ScreenOptionListener. showCountXyDialog fills a
 * reused dialog builder with two seek bars for a custom grid, keeping its views in package fields
 * while its listeners receive this activity.
 */
package com.nd.hilauncherdev.settings;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceCategory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialogBuilder;
import com.nd.hilauncherdev.kitset.crop.CropImageActivity;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.navigation.settings.SettingsActivity;
import com.nd.hilauncherdev.settings.adapter.OptionListAdapter;

public class ScreenSettingsActivity extends BasePreferenceActivity implements OnPreferenceChangeListener, OnPreferenceClickListener{
	private Preference navigationViewPref;
	private CheckBoxPreference wallpaperRollingPref;
	private Preference countXyPref;	
	private LayoutInflater inflater;
	/**
	 * The four seek-bar and text fields are reassigned on each showCountXyDialog call and stay
	 * null until the first call.
	 */
	SeekBar yCountSeekBar;
	SeekBar xCountSeekBar;
	TextView yCountText;
	TextView xCountText;
	/**
	 * Created on the first showCountXyDialog call and reused after that; only its content view is
	 * replaced.
	 */
	CustomDialogBuilder dialogBuilder;
	private Button countButtonOne;
	private Button countButtonTwo;
	private CheckBoxPreference dockbarTextPref;
	private CheckBoxPreference dockbarFollowThemePref;
	private PreferenceCategory dockbarCategory;
    /**
     * A single listener instance is shared by both seek bars.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new ScreenSeekBarListener(this);
    Preference effectsPref;
    CustomDialog secondDialog;
    /**
     * Holds the list dialog built most recently for effects or grid size.
     */
    CustomDialog dialog;
    String[] effectsNames;
    private OptionListAdapter listAdapter;
    
	private void loadNavigationViewPref() {
		navigationViewPref = findPreference("settings_screen_navigation_view");
	}	

	/**
	 * Takes any object whose string form is an index into the grid label array. An offset other
	 * than 3 shows that label alone. Offset 3 appends the stored custom size with countXY[1]
	 * first: if getScreenCount returns {4,5}, the summary is label 3 followed by "(5x4)".
	 */
	void updateCountXySummary(Object summaryOffset) {
		String[] countXyTitles = getResources().getStringArray(R.array.settings_screen_countxy_label); 
		if (Integer.parseInt(String.valueOf(summaryOffset)) != 3) {
			countXyPref.setSummary(countXyTitles[Integer.parseInt(summaryOffset.toString())]);
		} else {
			int[] countXY = SettingsStore.getScreenCount();
			countXyPref.setSummary(countXyTitles[3] + "(" + countXY[1] + "x"  + countXY[0] +  ")");
		}
	}
	
	private void loadWallpaperRollingPref() {
		// The checked state is read from WallpaperConfig, not from the stored preference value.
		wallpaperRollingPref = (CheckBoxPreference)findPreference("settings_screen_wallpaper_rolling");	
		wallpaperRollingPref.setChecked(com.nd.hilauncherdev.launcher.wallpaper.WallpaperConfig.isRolling(this));
	}
	
	private void loadCountXyPref() {
		countXyPref = findPreference("settings_screen_countxy");
		updateCountXySummary(SettingsStore.getScreenCountXY());
	}
	
	private void loadEffectsPref() {
		effectsPref = findPreference("settings_screen_effects");
		effectsNames = this.getResources().getStringArray(R.array.settings_screen_effects_title);

		// As with the folder style, the stored value is used directly as an index into the effects
		// title array.
		String savedStyle = String.valueOf(SettingsStore.getScreenEffects());
		if(savedStyle == null)
			effectsPref.setSummary(effectsNames[0]);
		else {
			effectsPref.setSummary(effectsNames[Integer.parseInt(savedStyle)]);
		}		
	}
	
	/**
	 * 加载定制桌面 --- Dockbar字体控制
	 */
	private void loadDockbarTextPref() {
		dockbarTextPref = (CheckBoxPreference)findPreference("settings_dockbar_text_show");	
		dockbarTextPref.setOnPreferenceClickListener(this);		
		boolean dockbarText = SettingsStore.isDockbarTextShow();
		dockbarTextPref.setChecked(dockbarText);
		
		dockbarCategory = (PreferenceCategory)findPreference("settings_dockbar_text_show_category");
		dockbarFollowThemePref = (CheckBoxPreference)findPreference("settings_dockbar_text_show_follow_theme");
		// The follow-theme option is removed from its category while dock-bar labels are hidden;
		// the click handler adds it back.
		if(!dockbarText) {
			dockbarCategory.removePreference(dockbarFollowThemePref);
		}
	}
	
	private void bindListeners() {
		countXyPref.setOnPreferenceClickListener(this);
		effectsPref.setOnPreferenceClickListener(this);
		navigationViewPref.setOnPreferenceChangeListener(this);
		wallpaperRollingPref.setOnPreferenceChangeListener(this);
		navigationViewPref.setOnPreferenceClickListener(this);
		dockbarTextPref.setOnPreferenceChangeListener(this);
		// The rolling-cycle preference is looked up inline and gets only a change listener.
		findPreference("settings_screen_rolling_cycle").setOnPreferenceChangeListener(this);
	}
	
	/**
	 * The builder is reused across calls, but a new view is inflated each time, replacing the seek
	 * bar, text and button fields. This method only sets the content view; it neither creates nor
	 * shows a dialog.
	 */
	final void showCountXyDialog(){
    	if(null == this.dialogBuilder) {
    		this.dialogBuilder = new CustomDialogBuilder(this);
    		this.dialogBuilder.setTitle(R.string.settings_screen_countxy_custom_title);
    	}
    	inflater = (LayoutInflater)this.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.countxy_dialog, null);   
    	yCountSeekBar = (SeekBar)dialogView.findViewById(R.id.yCountSeekbar);
    	xCountSeekBar = (SeekBar)dialogView.findViewById(R.id.xCountSeekbar);
    	yCountText =  (TextView)dialogView.findViewById(R.id.yCountText);
    	xCountText =  (TextView)dialogView.findViewById(R.id.xCountText);    	
    	countButtonOne =  (Button)dialogView.findViewById(R.id.countButtonOne);
    	countButtonTwo =  (Button)dialogView.findViewById(R.id.countButtonTwo);
    	yCountSeekBar.setOnSeekBarChangeListener(seekBarListener);
    	xCountSeekBar.setOnSeekBarChangeListener(seekBarListener);
    	// This must run after the seek bar and text fields are assigned, because it writes to
    	// them.
    	updateCountXyViews();
    	countButtonOne.setOnClickListener(new CountButtonListener(this, true));
    	countButtonTwo.setOnClickListener(new CountButtonListener(this, false));
		this.dialogBuilder.setContentView(dialogView);
	}
	
	private void updateCountXyViews(){
		int[] countXY = SettingsStore.getScreenCount();
		// Seek-bar progress is the count minus 3. For example, a count of 5 gives progress 2 and
		// the text "5", and a count of 3 gives progress 0.
		xCountSeekBar.setProgress(countXY[0] - 3);
		xCountText.setText(String.valueOf(countXY[0]));
		yCountSeekBar.setProgress(countXY[1] - 3);
		yCountText.setText(String.valueOf(countXY[1]));
	}
	
	final Context getHostContext(){
		return this;
	}
	
    @Override
    protected void onCreate(Bundle icicle) {
    	// The custom title feature has to be requested before super.onCreate adds content.
    	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(icicle);
        getPreferenceManager().setSharedPreferencesName("settings");
        addPreferencesFromResource(R.xml.settings_screen_xml);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.settings_top);
        ((TextView)findViewById(R.id.settings_title)).setText(R.string.settings_screen_name);
        findViewById(R.id.settings_back).setOnClickListener(new HeaderBackListener(this));
        // Order matters: bindListeners dereferences the preference fields that these load calls
        // assign.
        loadNavigationViewPref();
        loadEffectsPref();
        loadCountXyPref();
        loadWallpaperRollingPref();
        loadDockbarTextPref();
        bindListeners();       
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }

	@Override
	public boolean onPreferenceChange(Preference key, Object newValue) {
		String preferenceKey = key.getKey();
		if("settings_screen_rolling_cycle".equals(preferenceKey)){
			SettingsStore.setScreenRollingCycle((Boolean)newValue);//循環開關狀態
        }else if("settings_screen_navigation_view".equals(preferenceKey)) {
			SettingsStore.setScreenNavigationView((Boolean)newValue);
		} else if("settings_screen_wallpaper_rolling".equals(preferenceKey)) {	
			// The checkbox is not toggled here. CropImageActivity is started for result with
			// request code 20 and the current rolling state, and returning false keeps the old
			// checked value.
			Intent intent = new Intent();
			intent.setClass(this, CropImageActivity.class);
			intent.putExtra("set_result", true);
			intent.putExtra("image_path", "current_wallpaper_path");
			boolean isWallpaperRolling = com.nd.hilauncherdev.launcher.wallpaper.WallpaperConfig.isRolling(this);
			intent.putExtra("isWallpaperRolling", isWallpaperRolling);
			startActivityForResult(intent,20);
			return false;
        } else if("settings_dockbar_text_show".equals(preferenceKey)) {	
			SettingsStore.setDockbarTextShow((Boolean)newValue);
		} else if("settings_dockbar_text_show_follow_theme".equals(preferenceKey)) {	
			SettingsStore.setDockbarTextFollowTheme((Boolean)newValue);
		}
		return true;
	}
	
	@Override
	public boolean onPreferenceClick(Preference key) {
		String preferenceKey = key.getKey();
		if("settings_screen_navigation_view".equals(preferenceKey)){
			Intent intent = new Intent(this, SettingsActivity.class);
        	startActivity(intent);
		}  else if("settings_screen_effects".equals(key.getKey())) {
			LayoutInflater inflater = (LayoutInflater)this.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
			RelativeLayout dialogView = (RelativeLayout) inflater.inflate(R.layout.list_dialog, null);
			ListView effectsListView = (ListView)dialogView.findViewById(R.id.dialog_list);
			Button cancelBtn = (Button)dialogView.findViewById(R.id.cancelButton);
			cancelBtn.setOnClickListener(new ScreenOptionListener(this, "settings_screen_effects"));
			
			String[] effectsTitles = getResources().getStringArray(R.array.settings_screen_effects_title);			
			String[] effectsValues = getResources().getStringArray(R.array.settings_screen_effects_value);
			listAdapter = new OptionListAdapter(this, effectsTitles, effectsValues, R.layout.personal_folder_style_item, "settings_screen_effects");
			effectsListView.setAdapter(listAdapter);
			
			CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(this);
			dialogBuilder.setTitle(R.string.settings_screen_effects_title);
			dialogBuilder.setContentView(dialogView);
			dialog = dialogBuilder.create();
			listAdapter.attachDialog(dialog, this, Double.valueOf(0.8), null);
			effectsListView.setOnItemClickListener(new ScreenOptionListener(this, "settings_screen_effects"));
		} else if("settings_screen_countxy".equals(key.getKey())) {
			LayoutInflater inflater = (LayoutInflater)this.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
			RelativeLayout dialogView = (RelativeLayout) inflater.inflate(R.layout.list_dialog, null);
			ListView countListView = (ListView)dialogView.findViewById(R.id.dialog_list);
			Button cancelBtn = (Button)dialogView.findViewById(R.id.cancelButton);
			cancelBtn.setOnClickListener(new ScreenOptionListener(this, "settings_screen_countxy"));
			
			String[] countTitles = getResources().getStringArray(R.array.settings_screen_countxy_label);			
			String[] countValues = getResources().getStringArray(R.array.settings_screen_countxy_entry);
			listAdapter = new OptionListAdapter(this, countTitles, countValues, R.layout.personal_folder_style_item, "settings_screen_countxy");
			countListView.setAdapter(listAdapter);
			
			CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(this);
			dialogBuilder.setTitle(R.string.settings_screen_countxy_title);
			dialogBuilder.setContentView(dialogView);
			dialog = dialogBuilder.create();
			listAdapter.attachDialog(dialog, this, null, Integer.valueOf(245));
			countListView.setOnItemClickListener(new ScreenOptionListener(this, "settings_screen_countxy"));
		} else if("settings_dockbar_text_show".equals(key.getKey())) {	
			// The listener runs after the checkbox has toggled, so isChecked gives the new state.
			// Checked adds the follow-theme option back; unchecked removes it.
			if(dockbarTextPref.isChecked()) {
				dockbarCategory.addPreference(dockbarFollowThemePref);
			} else {
				dockbarCategory.removePreference(dockbarFollowThemePref);
			}
		}
		// Returns true for every key, marking the click as handled.
		return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
    }
}

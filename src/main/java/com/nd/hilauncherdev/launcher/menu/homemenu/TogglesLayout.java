/*
 * Brightness panel for the home menu, with a seek bar and a switch. onFinishInflate sets the bar's
 * range to 0–255, seeds it from the system screen_brightness setting and attaches the seek and
 * switch listeners. While the owning LauncherHomeMenu is visible, the layout listens to
 * SystemToggler's preferences and moves the bar when the stored brightness changes.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.nd.hilauncherdev.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.widget.systemtoggler.view.CommonSwitchView;

public class TogglesLayout extends LinearLayout implements SharedPreferences.OnSharedPreferenceChangeListener,
	View.OnClickListener, View.OnLongClickListener {
		
	LauncherHomeMenu homeMenu;	
	private SeekBar brightnessBar;
	
	/**
	 * This guard keeps the preference listener from being registered or unregistered twice.
	 */
	private boolean listening = false;

	private View.OnTouchListener touchListener = new TouchIgnoreListener(this);

	private SeekBar.OnSeekBarChangeListener seekListener = new BrightnessSeekListener(this);	

	public TogglesLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOnClickListener(this);

		this.brightnessBar = (SeekBar) findViewById(R.id.qileui_brightness_value);
		this.brightnessBar.setMax(255);
		
		// Stays 10 when the system setting is absent; the exception is only printed.
		int curBrightValue = 10;
		try {
			curBrightValue = Settings.System.getInt(AppContextHolder.getContext().getContentResolver(), "screen_brightness");
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		
		this.brightnessBar.setProgress(curBrightValue);		
		this.brightnessBar.setOnSeekBarChangeListener(seekListener);
		
		CommonSwitchView brightSwitchView = (CommonSwitchView) findViewById(R.id.qileui_brightness_switch);
		// The switch's clicks are delayed and go to ToggleClickListener rather than this layout.
		brightSwitchView.enableClickDelay();
		brightSwitchView.setClickListener(new ToggleClickListener(this));	
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);

		// Only visibility changes of the home menu itself count, and nothing happens until
		// homeMenu is assigned.
		if (this.homeMenu == null || changedView != this.homeMenu) {
			return;
		}
		if (visibility == View.VISIBLE) {
			if (!this.listening) {
				this.listening = true;
				SystemToggler.getFuelManagePrefs(getContext()).registerOnSharedPreferenceChangeListener(this);
			}
		} else if (this.listening) {
			this.listening = false;
			SystemToggler.getFuelManagePrefs(getContext()).unregisterOnSharedPreferenceChangeListener(this);
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		
		// A stored 10, which is also the default when the key is missing, is shown as 0 on the
		// bar.
		if (key.equals("brightness")) {
			int value = SystemToggler.getFuelManagePrefs(getContext()).getInt("brightness", 10);					
			if (value == 10) {
				value = 0;
			}
			this.brightnessBar.setProgress(value);
		}	
	}

	@Override
	public void onClick(View v) {		
	}

	@Override
	public boolean onLongClick(View v) {	
		return false;
	}
	
}

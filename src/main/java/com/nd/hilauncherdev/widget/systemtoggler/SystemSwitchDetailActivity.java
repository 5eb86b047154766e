/*
 * Shows a panel of seek bars for screen brightness and for the ring, music and alarm volumes, with
 * a percent popup above the bar while it is dragged. onCreate reads the current system values into
 * the bars and attaches one shared change listener and this activity as touch listener to all
 * four. It also registers a broadcast receiver, a preferences listener and two settings observers,
 * and onDestroy removes each of them again. Brightness changes made elsewhere come back through
 * the preference callback, which moves the bar and refreshes mainView. onPause finishes the screen
 * unless it was launched less than a second earlier.
 */
package com.nd.hilauncherdev.widget.systemtoggler;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.observer.BrightnessModeObserver;
import com.nd.hilauncherdev.observer.HandlerObserver;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.StatusBarUtil;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;
import com.nd.hilauncherdev.widget.systemtoggler.view.SystemSwitchMainView;

/**
 * 系统开关详细界面
 * 
 */
public class SystemSwitchDetailActivity extends HiActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener, View.OnTouchListener {

	Context appContext;
	// 声音管理器
	AudioManager audioManager;
	// 灯光亮度调节块
	private SeekBar brightnessBar;
	// 铃声调节块
	SeekBar ringBar;
	// 音乐调节块
	SeekBar musicBar;
	// 闹钟调节块
	SeekBar alarmBar;
	// 初始铃声音量
	public int initialVolume;
	/**
	 * Starts equal to initialVolume; the seek bar listener reads it when ring tracking stops.
	 */
	public int savedVolume;
	// 启动时launcher底部栏是否可见
	boolean launcherBarVisible = false;

	SystemSwitchMainView mainView;

	private Handler handler = new Handler();

	/** 弹出气泡 */
	private PopupWindow popupWindow;
	/** 弹出气泡上的提示信息 */
	TextView percentView;

	/** 气泡位置的偏移量 */
	private int popupOffsetX;
	private int popupOffsetY;
	/**
	 * Reused buffer for getLocationOnScreen, so each touch event does not allocate a new array.
	 */
	private int[] xy = new int[2];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.go_switchmanager_detail_main);

		appContext = this;

		// 默认亮度
		int brightness = 10;

		// 获取亮度
		try {
			// If the setting is missing, the exception is printed and the bar starts at 10.
			brightness = Settings.System.getInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (SettingNotFoundException e1) {
			e1.printStackTrace();
		}

		mainView = (SystemSwitchMainView) findViewById(R.id.systemSwitchMainView);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int maxRingVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_RING);

		int maxMusicVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int maxAlarmVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_ALARM);

		initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
		savedVolume = initialVolume;
		int initialMusicVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		int initialAlarmVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_ALARM);

		brightnessBar = (SeekBar) findViewById(R.id.brightnessSeekBar);
		ringBar = (SeekBar) findViewById(R.id.ringSeekBar);
		musicBar = (SeekBar) findViewById(R.id.musicSeekBar);
		alarmBar = (SeekBar) findViewById(R.id.alarmSeekBar);

		// Brightness uses the system range 0–255; the volume bars take each stream's own maximum,
		// so progress maps directly to a stream volume.
		brightnessBar.setMax(255);
		ringBar.setMax(maxRingVolume);
		musicBar.setMax(maxMusicVolume);
		alarmBar.setMax(maxAlarmVolume);

		brightnessBar.setProgress(brightness);
		ringBar.setProgress(initialVolume);
		musicBar.setProgress(initialMusicVolume);
		alarmBar.setProgress(initialAlarmVolume);

		// One listener serves all four bars and tells them apart by view id.
		brightnessBar.setOnSeekBarChangeListener(seekBarListener);
		ringBar.setOnSeekBarChangeListener(seekBarListener);
		musicBar.setOnSeekBarChangeListener(seekBarListener);
		alarmBar.setOnSeekBarChangeListener(seekBarListener);

		// The touch listener only drives the percent popup; it returns false, so the seek bar
		// still handles the drag itself.
		brightnessBar.setOnTouchListener(this);
		ringBar.setOnTouchListener(this);
		musicBar.setOnTouchListener(this);
		alarmBar.setOnTouchListener(this);

		// 小米机型或Android 3.0以下隐藏该项
		if (DeviceUtils.getDeviceModel().contains("MI") || Build.VERSION.SDK_INT < 11) {
			View v = findViewById(R.id.ringerModeCheck);
			v.setVisibility(View.GONE);
		}

		// Each registration here has a matching unregister in onDestroy; adding one without the
		// other leaves callbacks pointing at a finished activity.
		appContext.registerReceiver(toggleReceiver, toggleReceiver.getFilter());
		SystemToggler.getFuelManagePrefs(appContext)
				.registerOnSharedPreferenceChangeListener(this);

		// inflate the popup window layout
		Resources res = getResources();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popLayout = inflater.inflate(
				R.layout.go_switchmanager_volume_alert, null);
		percentView = (TextView) popLayout
				.findViewById(R.id.volume_percent_text);

		// create the popup window
		int popWidth = res
				.getDimensionPixelSize(R.dimen.go_switchmanager_popwindow_width);
		int popHeight = res
				.getDimensionPixelSize(R.dimen.go_switchmanager_popwindow_height);

		// The popup is built once and reused for every bar; onTouch only moves it and changes its
		// text.
		popupWindow = new PopupWindow(popLayout);
		popupWindow.setWidth(popWidth);
		popupWindow.setHeight(popHeight);
		// 气泡的偏移量
		res = this.getResources();
		popupOffsetX = res
				.getDimensionPixelSize(R.dimen.setting_popup_position_offset_x);
		popupOffsetY = res
				.getDimensionPixelSize(R.dimen.setting_popup_position_offset_y);

		// Both observers post to the same brightnessHandler, so a change of either brightness or
		// brightness mode reaches one place.
		brightnessObserver = new HandlerObserver(brightnessHandler);
		modeObserver = new BrightnessModeObserver(brightnessHandler);
		Context context = this.appContext;
		Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
		context.getContentResolver().registerContentObserver(uri, false, 
				modeObserver);
		uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
		context.getContentResolver().registerContentObserver(uri, false, 
				brightnessObserver);

		// With no launcher running, the enter animation and the dock check are skipped, and
		// launcherBarVisible stays false.
		if (null != AppContextHolder.getLauncher()) {
			launcherBarVisible = false;

			if (AppContextHolder.getLauncher().getDockbar().getVisibility() == View.VISIBLE) {
				launcherBarVisible = true;
			}

			LauncherAnimationHelp.animateEnter(AppContextHolder.getLauncher(),
					launcherBarVisible, false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatusBarUtil.setStatusBarVisible(this, true);
	}

	@Override
	protected void onPause() {
		// lastNewIntentTime is stamped before super.onPause() so the launcher sees the moment this
		// screen left the foreground.
		if (AppContextHolder.getLauncher() != null) {
			AppContextHolder.getLauncher().lastNewIntentTime = System.currentTimeMillis();
		}
		super.onPause();
		// 距上次启动不足1秒时不关闭
		if (lastLaunchTime <= 0
				|| (System.currentTimeMillis() - lastLaunchTime) >= 1000) {
			// lastLaunchTime of -1 (the default) or any value at or below 0 always finishes;
			// launched at t, a pause at t+500 ms keeps the screen and a pause at t+1500 ms closes
			// it.
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed here so the popup window does not outlive the activity it is attached to.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		appContext.unregisterReceiver(toggleReceiver);
		SystemToggler.getFuelManagePrefs(appContext)
				.unregisterOnSharedPreferenceChangeListener(this);
		Context context = this.appContext;
		context.getContentResolver()
				.unregisterContentObserver(modeObserver);
		context.getContentResolver().unregisterContentObserver(
				brightnessObserver);
		if (null != AppContextHolder.getLauncher()) {
			LauncherAnimationHelp.animateExit(AppContextHolder.getLauncher(),
					launcherBarVisible, false);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		// The ring bar is read again 200 ms later so it shows the volume after the system has
		// applied the key; only volume keys reach the ternary, so it gives 200 here.
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			// 通知栏中的音量SeekBar需要动态响应
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					ringBar.setProgress(audioManager
							.getStreamVolume(AudioManager.STREAM_RING));
				}
			}, KeyEvent.KEYCODE_VOLUME_UP == keyCode
					|| KeyEvent.KEYCODE_VOLUME_DOWN == keyCode ? 200
					: 1);

			break;
		}

		// Returning super's result lets the system still change the volume for the key.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences,
			String key) {
		// Any of these toggle keys only needs the main view redrawn.
		if (key.equals("isGPSOn")
				|| key.equals("autoLockScreen")
				|| key.equals("autoRotate")
				|| key.equals("mountSdcard")
				|| key.equals("screenOvertime")
				|| key.equals("tactilityReaction")
				|| key.equals("widgetFlashLight")
				|| key.equals("largeCapacity")) {
			mainView.refreshAll();
		} else if (key.equals("ringer_mode")) {
			mainView.refreshAll();
		} else if (key.equals("brightness")) {
			// Default 10 when unset; a stored 10 is shown as 0 on the bar and any other value as
			// itself, e.g. 128 stays 128.
			int pro = SystemToggler.getFuelManagePrefs(appContext).getInt(
					"brightness", 10);
			brightnessBar.setProgress(pro == 10 ? 0 : pro);
			mainView.refreshAll();
		}
	}

	/**
	 * Field initializers run before onCreate, so this listener, the receiver and the handlers
	 * already exist when onCreate attaches them.
	 */
	private SeekBar.OnSeekBarChangeListener seekBarListener = new SystemSwitchSeekBarListener(
			this);

	/**
	 * 自动广播接收器
	 */
	private SystemSwitchToggleReceiver toggleReceiver = new VolumeToggleReceiver(
			this);

	/**
	 * Used by onTouch to post popup text updates after the current touch event.
	 */
	Handler progressHandler = new Handler();

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The cast relies on only the four seek bars from onCreate having this touch listener.
		SeekBar seekBar = (SeekBar) v;

		// Nothing happens unless the bar is pressed, so the popup appears only during a press.
		if (seekBar.isPressed()) {// 仅在按下时显示提示
			v.getLocationOnScreen(xy);
			// x follows the finger within the bar plus a fixed offset; y is the bar's top on
			// screen minus an offset, which puts the popup above the bar.
			int x = (int) event.getX() + popupOffsetX;
			int y = xy[1] - popupOffsetY;

			int progress = seekBar.getProgress();
			int progressMax = seekBar.getMax();
			// Integer percent: progress 128 of max 255 gives 12800/255 = 50.
			int volumePercents = progress * 100 / progressMax;

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				percentView.setText(new StringBuilder().append(volumePercents)
						.append("%").toString());
				// 弹出PopupWindow
				popupWindow.showAtLocation(seekBar, Gravity.NO_GRAVITY, x, y);
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				popupWindow.showAtLocation(seekBar, Gravity.NO_GRAVITY, x, y);

				// The position is not updated when the brightness bar is at 10 or below, or when
				// any bar is at 0 or 255; -1 for width and height keeps the current size.
				if (!(seekBar.getId() == R.id.brightnessSeekBar && seekBar
						.getProgress() <= 10)
						&& seekBar.getProgress() != 0
						&& seekBar.getProgress() != 255) {
					popupWindow.update(x, y, -1, -1);
				}

				// The text is set in a posted runnable, which runs after this touch event has been
				// handled.
				progressHandler.post(new Runnable() {
					@Override
					public void run() {
						percentView.setText(new StringBuilder()
								.append(volumePercents).append("%").toString());
					}
				});
			} else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				popupWindow.dismiss();
			}
		}
		// Returning false passes the event on so the SeekBar still moves and fires its change
		// listener.
		return false;
	}

	private Handler brightnessHandler = new SwitchMessageHandler(this);
	private HandlerObserver brightnessObserver;
	private BrightnessModeObserver modeObserver;
	/**
	 * Static, so whatever sets it before launch is seen by onPause of any instance; -1 means no
	 * launch time is known.
	 */
	public static long lastLaunchTime = -1;
}

/*
 * Applies seek bar changes from the detail screen to the window, the audio streams and the system
 * settings. While a bar is dragged, brightness changes only the current window, and music and
 * alarm volumes are set at once. When tracking stops, brightness is written to system settings and
 * the preferences, and the ring volume and ringer mode are set. Starting any drag clears the
 * shared ringer flag on SystemToggler.
 */
package com.nd.hilauncherdev.widget.systemtoggler;

import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;

/**
 * 系统开关Seekbar监听器
 * 
 */
final class SystemSwitchSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	/**
	 * Used for its window, content resolver, audio manager, context and saved volume.
	 */
	final SystemSwitchDetailActivity activity;

	SystemSwitchSeekBarListener(SystemSwitchDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		try {
			int id = seekBar.getId();
			switch (id) {

			case R.id.brightnessSeekBar:

				seekBar.setProgress(progress);

				Window window = activity.getWindow();

				// 设置窗口亮度
				WindowManager.LayoutParams lp = window.getAttributes();

				// Brightness below 10 is raised to 10, so the window never goes fully dark.
				if (progress < 10) {
					progress = 10;
				}

				if (progress >= 0 && progress <= 255) {
					// Scales 0–255 to a 0–1 float in whole percent steps: 128 gives 12800/255 =
					// 50, then 0.50f; 10 gives 3, then 0.03f.
					lp.screenBrightness = (progress * 100 / 255) / 100.0f;
				}

				window.setAttributes(lp);

				break;

			case R.id.ringSeekBar:

				// 铃声音量在停止拖动时设置
				boolean ringerToggled = SystemToggler.ringerToggled;

				break;

			case R.id.musicSeekBar:

				// Applied on every progress change, so the music volume follows the drag and the
				// system volume UI and sound appear each time.
				activity.audioManager.setStreamVolume(
						AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_PLAY_SOUND
								| AudioManager.FLAG_SHOW_UI);
				break;
			case R.id.alarmSeekBar:

				activity.audioManager.setStreamVolume(
						AudioManager.STREAM_ALARM, progress, AudioManager.FLAG_PLAY_SOUND
								| AudioManager.FLAG_SHOW_UI);
				break;
			}

		} catch (Exception e) {
			// Any failure while applying a value shows the failure toast, and the bar keeps its
			// new position.
			e.printStackTrace();
			Toast.makeText(activity.appContext, R.string.go_switchmanager_modify_faild, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		// 开始拖动时重置铃声切换标记
		SystemToggler.ringerToggled = false;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		switch (seekBar.getId()) {
		case R.id.brightnessSeekBar: {

			// A mode of 1 (automatic; 1 is also the default if unset) is switched to 0 (manual),
			// so the brightness written next takes effect.
			if (1 == Settings.System.getInt(activity.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE, 1)) {
				Settings.System.putInt(activity.getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
			}

			// The same clamp to 10 is used for the system setting and the preference, so both hold
			// the same value.
			Settings.System.putInt(activity.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS,
					seekBar.getProgress() < 10 ? 10 : seekBar.getProgress());
			// commit writes synchronously; the change reaches the activity's
			// onSharedPreferenceChanged, which sets the bar and refreshes the main view.
			SystemToggler
					.getFuelManagePrefs( activity.appContext)
					.edit()
					.putInt("brightness",
							seekBar.getProgress() >= 10 ? seekBar.getProgress()
									: 10).commit();
			break;
		}
		case R.id.ringSeekBar: {

			int savedVolume = activity.savedVolume;
			int progress = seekBar.getProgress();

			// Models whose name contains "MI" get no ring volume or ringer mode change at all.
			if (!DeviceUtils.getDeviceModel().contains("MI")) {
				// At zero, the phone is first put into vibrate mode and the ring volume is set to
				// 0.
				if (progress == 0) {
					activity.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
					activity.audioManager.setStreamVolume(
							AudioManager.STREAM_RING, progress,
							AudioManager.FLAG_SHOW_UI
									| AudioManager.FLAG_PLAY_SOUND
									| AudioManager.FLAG_VIBRATE);

				}
				// On SDK 11 and up, the calling thread is blocked for 700 ms before the volume is
				// set again and the mode decided: 0 gives silent, otherwise normal; e.g. progress
				// 0 goes vibrate, volume 0, wait, volume 0, silent.
				if (Build.VERSION.SDK_INT >= 11) {
					try {
						Thread.sleep(700);

						activity.audioManager.setStreamVolume(
								AudioManager.STREAM_RING, progress,
								AudioManager.FLAG_SHOW_UI
										| AudioManager.FLAG_PLAY_SOUND
										| AudioManager.FLAG_VIBRATE);
						if (progress == 0) {
							activity.audioManager
									.setRingerMode(AudioManager.RINGER_MODE_SILENT);
						} else
							activity.audioManager
									.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else if (progress != 0) {
					// Below SDK 11, a nonzero value sets volume and normal mode, while 0 leaves
					// the vibrate mode set above.
					activity.audioManager.setStreamVolume(
							AudioManager.STREAM_RING, progress,
							AudioManager.FLAG_SHOW_UI
									| AudioManager.FLAG_PLAY_SOUND
									| AudioManager.FLAG_VIBRATE);
					activity.audioManager
							.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				}
			}
			break;
		}

		default:
			break;
		}
	}
}

/*
 * Applies seek bar drags in the detail activity to device settings. Media and alarm bars set their
 * stream volumes on every progress change. The brightness bar changes only the window's brightness
 * while dragging, then writes the system brightness and a stored copy when the touch ends. The
 * ringtone bar does nothing while dragging and sets ringer volume and mode on release.
 */
package com.nd.hilauncherdev.widget.systemtoggler;

import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggleHelper;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;

/**
 * Seekbar进度的设置
 */
final class SwitchSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final SystemSwitchDetailActivity activity;
	
	SwitchSeekBarListener(SystemSwitchDetailActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onProgressChanged(SeekBar seekBar1, int progress, boolean fromUser) {
    	try {
			// Each case keys on the bar's view id, and bars with other ids pass through untouched.
			switch (seekBar1.getId()) {
			case R.id.switch_backlight:
				seekBar1.setProgress(progress);
				
				WindowManager.LayoutParams params = activity.getWindow()
						.getAttributes();
				float screenBrightness; 
				
				// Progress below 10 is raised to 10, so the lowest window brightness applied is
				// 10*100/255 = 3, then 3/100.0 = 0.03.
				if (progress < 10) {
					progress = 10;
				}
				if (progress < 0) {
				} else {
					if (progress > 255) {
					} else {
						// The integer division runs first: progress 128 gives 12800/255 = 50, then
						// 50/100.0 = 0.5. The value therefore moves in steps of 0.01, and 255 maps
						// to 1.0.
						screenBrightness = progress * 100 / 255 / 100.0F;
						params.screenBrightness = screenBrightness;
					}
				}
				
				// Only this window's brightness changes during the drag; the system setting is
				// written in onStopTrackingTouch.
				activity.getWindow().setAttributes(params);
				break;
				
			case R.id.switch_ringtone:
				// The ringer volume is not applied while dragging; it is set when the touch ends.
				if (SystemToggleHelper.volumeSyncFlag) {
				}
				
				break;
			case R.id.switch_mediavolume:
				// Media and alarm volumes follow the bar live, showing the system volume panel and
				// playing a feedback sound.
				activity.audioManager.setStreamVolume(
						AudioManager.STREAM_MUSIC, progress,
						AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
				break;
			case R.id.switch_alarm:
				activity.audioManager.setStreamVolume(
						AudioManager.STREAM_ALARM, progress,
						AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
				break;
			}			
		} catch (Exception e) {
			// Any exception from the window, settings or audio calls is logged and reported with a
			// short toast.
			e.printStackTrace();
			Toast.makeText(activity.context, R.string.some_exception, Toast.LENGTH_SHORT).show();
		}
    }

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar1) {
		// Clears the shared volume-sync flag in SystemToggleHelper at the start of each drag.
		SystemToggleHelper.volumeSyncFlag = false;
	}

	@Override
	/**
     * RingtoneSetting须特殊处理
     */
	public final void onStopTrackingTouch(SeekBar seekBar1) {
		switch(seekBar1.getId()) {
	        	case R.id.switch_backlight:
	        		// Automatic mode, or an absent setting (which is read as automatic here), is
	        		// switched to manual before the level is written.
	        		if (Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC == Settings.System.getInt(
	                        activity.getContentResolver(),
	                        Settings.System.SCREEN_BRIGHTNESS_MODE,
	                        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)) {
	                    //关闭自动亮度
	                    Settings.System.putInt(activity.getContentResolver(),
	                            Settings.System.SCREEN_BRIGHTNESS_MODE,
	                            Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	                    
	                }
	
	                Settings.System.putInt(
	                        activity.getContentResolver(),
	                        Settings.System.SCREEN_BRIGHTNESS,
	                        seekBar1.getProgress() < 10 ? 10
	                                : seekBar1.getProgress());
	                
	                // The same value, floored at 10, is kept in the helper's preferences under
	                // "brightness"; commit writes synchronously.
	                int val = seekBar1.getProgress() < 10 ? 10
	                        : seekBar1.getProgress();
	                SystemToggleHelper.getPreferences(activity.context)
	                        .edit()
	                        .putInt("brightness", val)
	                        .commit();
	        		break;
	        		
	        	case R.id.switch_ringtone:
					int ringerPro = seekBar1.getProgress();
					// On devices whose model name contains "MI", releasing the bar leaves ringer
					// mode and volume unchanged.
					if (DeviceUtils.getModelName().contains("MI")) {//适配米
						return;
					}
					
					// A level of zero puts the ringer in vibrate mode and sets the ring stream to
					// 0.
					if (0 == ringerPro) {
						activity.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
						activity.audioManager.setStreamVolume(
								AudioManager.STREAM_RING, ringerPro,
								AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_VIBRATE);
					}
					// Before Honeycomb, a nonzero level is applied once with normal mode, and the
					// method returns without the delayed pass.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						if (0 != ringerPro) {
							activity.audioManager.setStreamVolume(AudioManager.STREAM_RING, ringerPro,
									AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_VIBRATE);
							activity.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
						}
						return;
					}
					try {//延时后再次设置铃声音量及模式
						// On Honeycomb and later, the calling thread is blocked for 700 ms before
						// volume and mode are set again. A level of 0 ends in silent mode,
						// replacing the vibrate mode set above.
						Thread.sleep(700L);
						activity.audioManager.setStreamVolume(AudioManager.STREAM_RING, ringerPro,
								AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_VIBRATE);
	
						if (0 == ringerPro) {
							activity.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
						} else {
							activity.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
	        	// The ringtone case has no break and falls into this default, which only exits.
	        	default:
	        		break;
		}		
	}
}

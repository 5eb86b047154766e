/*
 * Reacts to broadcasts. A ringer mode change resyncs the ring seek bar, a flash toggle records the
 * new flash state, and screen off turns the flash off if it was on.
 */
package com.nd.hilauncherdev.widget.systemtoggler;

import android.content.Intent;
import android.media.AudioManager;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggleHelper;

/**
 * 音量监听
 */
final class VolumeToggleReceiver extends SystemSwitchToggleReceiver {
		final SystemSwitchDetailActivity activity;
		
		VolumeToggleReceiver(SystemSwitchDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		protected final void onSwitchChanged(Intent intent) {
			// A null intent or action returns before the refresh; every other intent, whatever its
			// action, ends with a main view refresh.
			if(intent == null || intent.getAction() == null)
				return;
			
			if ("android.media.RINGER_MODE_CHANGED".equals(intent.getAction())) {
				int currVol = activity.audioManager.getStreamVolume(AudioManager.STREAM_RING);
				activity.ringBar.setProgress(currVol);
				
			} else if(intent.getAction().equals(SystemToggleHelper.ACTION_FLASH_TOGGLE)){
				// A missing extra reads as false, marking the flash off.
				SystemToggleHelper.flashOn = intent.getBooleanExtra("flashToggle", false);//是否打开闪光灯
				
			}else if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){//屏幕关闭时关闭闪光灯
				if(SystemToggleHelper.flashOn)
					SystemToggleHelper.setFlashLight(activity.appContext, false);
			}
			
			activity.mainView.refreshAll();
		}
}

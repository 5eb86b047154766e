/*
 * A Runnable that copies the current ring, music and alarm stream volumes into the activity's
 * three seek bars, then refreshes the main view.
 */
package com.nd.hilauncherdev.widget.systemtoggler;

import android.media.AudioManager;

final class SyncProgressTask implements Runnable {
	final SystemSwitchDetailActivity activity;
		SyncProgressTask(SystemSwitchDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			int ringVolume = activity.audioManager.getStreamVolume(AudioManager.STREAM_RING);
			int musicVolume = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			int alarmVolume = activity.audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
			// Raw stream levels go straight in as progress, and SeekBar clamps any level above a
			// bar's maximum.
			activity.ringBar.setProgress(ringVolume);
			activity.musicBar.setProgress(musicVolume);
			activity.alarmBar.setProgress(alarmVolume);
			activity.mainView.refreshAll();
		}

}

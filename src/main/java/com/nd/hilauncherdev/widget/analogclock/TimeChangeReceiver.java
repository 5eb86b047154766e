package com.nd.hilauncherdev.widget.analogclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;

/**
 * Moves the hands on each minute tick, and on a change of the time or of the time zone.
 */
final class TimeChangeReceiver extends BroadcastReceiver {
	final AnalogClock clock;

	TimeChangeReceiver(AnalogClock clock) {
		this.clock = clock;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String timeZone = intent.getStringExtra("time-zone");
		if (Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction()) && timeZone != null) {
			clock.time = new Time(timeZone);
		}
		clock.updateTime();
		clock.invalidate();
	}
}

/*
 * Time-picker callback that writes the picked hour and minute into its TextView as two-digit
 * hour:minute text.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.timepicker.OnTimeSetListener;

final class TimeSwitchTimeSetListener implements OnTimeSetListener {
	private final TextView textView;
	final TimeSwitchActivity activity;

	TimeSwitchTimeSetListener(TimeSwitchActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public final void onTimeSet(int hour, int minute) {
		TextView view = this.textView;
		String hStr = String.valueOf(hour);
		// Single digits get a leading zero, so hour 7 and minute 5 become "07:05"; two-digit
		// values pass through unchanged.
		if (hStr.length() == 1)
			hStr = "0" + hStr;
		String mStr = String.valueOf(minute);
		if (mStr.length() == 1)
			mStr = "0" + mStr;
		view.setText(new StringBuilder(String.valueOf(hStr)).append(":")
				.append(mStr).toString());
	}
}

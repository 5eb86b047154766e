/*
 * Updates the SD card info label of a SystemSettingsActivity from messages posted to this handler.
 */
package com.nd.hilauncherdev.menu;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

final class SystemSettingsHandler extends Handler {
	final SystemSettingsActivity activity;

	SystemSettingsHandler(SystemSettingsActivity activity) {
		this.activity = activity;
	}	
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// For what 1, obj must be a non-null Boolean; TRUE yields ": " followed by the
			// widget_on text, FALSE the widget_off text.
			Boolean mStatus = (Boolean) msg.obj;
			TextView disk_text = (TextView) activity.findViewById(R.id.sdcardinfo);
			String status = new StringBuilder(": ").append(mStatus.booleanValue() ? activity.getResources().getText(R.string.widget_on) : activity
								.getResources().getText(R.string.widget_off)).toString();
			disk_text.setText(status);
			break;
		}
		super.handleMessage(msg);
	}
}

package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

/**
 * Takes the clicks on a ranking row's summary, so they do not reach the row; nothing else happens.
 */
final class ProcessRowClickListener implements View.OnClickListener {
	final ProcessListAdapter adapter;

	ProcessRowClickListener(ProcessListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
	}
}

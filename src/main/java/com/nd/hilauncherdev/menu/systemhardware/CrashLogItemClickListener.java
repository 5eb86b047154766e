/*
 * Opens SystemHardwareTestActivity for the tapped crash log and passes the entry's file name under
 * the "filename" extra.
 */
package com.nd.hilauncherdev.menu.systemhardware;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

/**
 * Shows the picked crash log's text.
 */
final class CrashLogItemClickListener implements AdapterView.OnItemClickListener {
	final PandaHomeCheckActivity activity;

	CrashLogItemClickListener(PandaHomeCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent it = new Intent();
		it.setClass(activity, SystemHardwareTestActivity.class);
		// The position indexes logEntries directly, so that list must stay in the same order as
		// the rows the list view shows.
		it.putExtra("filename", ((CrashLogEntry) activity.logEntries.get(position)).fileName);
		ActivityLauncher.startActivity(activity, it);
	}
}

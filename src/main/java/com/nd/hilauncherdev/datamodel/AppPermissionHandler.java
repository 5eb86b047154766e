/*
 * Takes the permission groups that the load task posts and shows them on the main thread. The
 * first message creates the list's adapter and attaches it; later messages only hand the new
 * groups to that same adapter.
 */
package com.nd.hilauncherdev.datamodel;

import java.util.List;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the permission groups that the load task read.
 */
final class AppPermissionHandler extends Handler {

	private final AppPermissionActivity activity;

	AppPermissionHandler(AppPermissionActivity activity) {
		// Bound to the main looper, so the list and adapter are touched on the UI thread even
		// though the load task posts from another thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		// Only msg.obj is read; the what value is ignored.
		activity.dataList = (List) msg.obj;
		if (activity.adapter == null) {
			activity.adapter = new AppPermissionAdapter(activity, activity.dataList);
			activity.listView.setAdapter(activity.adapter);
		} else {
			activity.adapter.setGroups(activity.dataList);
		}
	}
}

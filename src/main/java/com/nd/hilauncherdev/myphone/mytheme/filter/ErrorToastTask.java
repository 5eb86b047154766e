/*
 * Shows a short delete-error toast through the owning DeleteTask's activity, then calls that
 * activity's refreshState.
 */
package com.nd.hilauncherdev.myphone.mytheme.filter;

import android.widget.Toast;

final class ErrorToastTask implements Runnable {
	
	final DeleteTask holder;
	
	ErrorToastTask(DeleteTask holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		Toast.makeText(
				holder.activity.getApplicationContext(),
				holder.activity.appContext.getResources().getString(R.string.toast_delete_error),
				Toast.LENGTH_SHORT).show();
		holder.activity.refreshState();
	}
}

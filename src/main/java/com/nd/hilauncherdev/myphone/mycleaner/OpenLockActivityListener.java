/*
 * Header click listener that starts MyCleanerLockActivity for a result from its
 * DepthCleanActivity.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Intent;
import android.view.View;

final class OpenLockActivityListener implements View.OnClickListener {

	final DepthCleanActivity activity;

	OpenLockActivityListener(DepthCleanActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {

		// Request code 1 is the value MycleanerMemoryActivity.onActivityResult tests for.
		activity.startActivityForResult(new Intent(activity.context, MyCleanerLockActivity.class), 1);
	}
}

/*
 * Header click listener that closes its DepthCleanActivity by calling finish on it.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	final DepthCleanActivity activity;

	FinishClickListener(DepthCleanActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {

		activity.finish();
	}
}

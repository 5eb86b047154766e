/*
 * Click listener that closes the given ValidateFailActivity when its view is tapped.
 */
package com.nd.hilauncherdev.validate;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	final ValidateFailActivity activity;
	FinishClickListener(ValidateFailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v){
		activity.finish();
	}
}

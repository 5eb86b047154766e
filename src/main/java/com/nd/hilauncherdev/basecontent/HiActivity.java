package com.nd.hilauncherdev.basecontent;

import android.app.Activity;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

/**
 * Base of the launcher's own screens: the screen in front is known to the rest of the program
 * (AppContextHolder.getTopActivity) while it shows.
 */
public class HiActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		AppContextHolder.setTopActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (AppContextHolder.getTopActivity() == this) {
			AppContextHolder.setTopActivity(null);
		}
	}
}

/*
 * Opens JiFenQiangActivity when clicked in LocalThemeDetailActivity, adding FLAG_ACTIVITY_NEW_TASK
 * to the intent and starting it through ActivityLauncher.startActivitySafely.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.telmemex.android.jifenqiang.JiFenQiangActivity;

final class ThemeDetailPointsClickListener implements View.OnClickListener {
	
    final LocalThemeDetailActivity  activity;
	
	ThemeDetailPointsClickListener(LocalThemeDetailActivity activity) {
		this.activity = activity;
	}

    @Override
	public void onClick(View v) {

    	Intent intnet = new Intent();
        intnet.setClass(activity, JiFenQiangActivity.class);
        intnet.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityLauncher.startActivitySafely(activity, intnet);
		
	}
}

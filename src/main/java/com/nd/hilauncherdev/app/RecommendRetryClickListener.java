/*
 * Handles the speed-up dialog's button when the device lacks root: it starts the no-root
 * recommendation activity with the owner's context, which onToggle sets before creating this
 * listener.
 */
package com.nd.hilauncherdev.app;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.sec.android.app.screencapture.NoRootRecommendSoftwareActivity;

/** 一键root[该操作未root时,直接推荐软件] */
final class RecommendRetryClickListener implements View.OnClickListener{

	final ShortcutActionHandler owner;
	
	RecommendRetryClickListener(ShortcutActionHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Intent in = new Intent();
		in.setClass(owner.context, NoRootRecommendSoftwareActivity.class);
		ActivityLauncher.startActivitySafely(owner.context, in);
		
	}
}

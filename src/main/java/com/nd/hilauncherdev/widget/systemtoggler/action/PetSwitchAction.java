/*
 * Disables the floating pet preference and opens the pet activity whenever the toggle is tapped.
 */
package com.nd.hilauncherdev.widget.systemtoggler.action;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.prefs.ExpPreferences;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.myphone.pet.PetActivity;

/** 
 * 宠物开关
 * */
public final class PetSwitchAction extends ToggleBase {

	public PetSwitchAction(ShortcutInfo host) {
		super(host);
	}

	@Override
	public final void onToggle(Context context, int state) {
		// The state argument plays no part. The flag is written as false on every tap, even if it
		// is already false.
		new ExpPreferences(context).setPetFloat(false);
		//start activity
		ActivityLauncher.startActivitySafely(context, new Intent(context, PetActivity.class));
	}
}

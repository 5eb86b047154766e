/*
 * Turns off the floating pet preference and then opens the pet management activity.
 */
package com.nd.hilauncherdev.widget.systemtoggler.action;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.prefs.ExpPreferences;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.myphone.pet.PetActivity;

/** 
 * 管理宠物
 * */
public final class PetAction extends ToggleBase {

	public PetAction(ShortcutInfo host) {
		super(host);
	}

	@Override
	public final void onToggle(Context context, int state) {
		// The incoming state is not read. Each tap clears the floating flag before the activity
		// launch is requested.
		new ExpPreferences(context).setPetFloat(false);
		//start activity
		ActivityLauncher.startActivitySafely(context, new Intent(context, PetActivity.class));
	}

}

/*
 * Runs after a short delay from the hidden-app entrance and picks the screen to open from the
 * current hide state. The flag records whether the trigger was the gesture entrance.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;

import java.util.List;

final class AppHideSwitchRunnable implements Runnable {
	
	private final boolean enabled;
	
	AppHideSwitchRunnable(boolean enabled){
		this.enabled = enabled;
	}

	@Override
	public final void run() {
	    
	    // A gesture trigger is ignored while the workspace is on its navigation page.
	    if (enabled && LauncherHelper.getLauncher().workspaceLayer.isOnNavigation()) {
	        return;
	    }
	    
		int state = AppHideStateHelper.getHideState();
		switch (state) {
		// State 1 plays the launcher animation and opens the encrypted entrance activity as a new
		// task hidden from recents.
		case 1:
		    boolean _enabled = enabled;
		    Context _context = LauncherHelper.getContext();
		    LauncherAnimationHelp.startAnimation(LauncherHelper.getLauncher(), _enabled, false);
            Intent _intent = new Intent();
            _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            _intent.setClass(_context, AppHideEncriptEntranceActivity.class);
            _intent.putExtra("fromLauncher", _enabled);
            ActivityLauncher.startActivitySafely(_context, _intent);
		    break;
		// States 0 and 2 open the hidden-app list when the prefs helper finds hidden items. A null
		// or empty result opens the app chooser instead, which sends an empty selection.
		case 0:
		case 2:
			final boolean _fromGesture = enabled;
			Launcher launcher = LauncherHelper.getLauncher();
	         List hiddenApps = com.nd.hilauncherdev.drawer.prefs.AppHideHelper.getHiddenItems(launcher);
	         if(hiddenApps != null && hiddenApps.size() > 0){
	        	AppHideHelper.launchAppHide(_fromGesture);
	         }else{	        	
		 		AppHideHelper.chooseHiddenApps(launcher, hiddenApps);
	         }
			break;
		default:
			break;
		}
	}
}

/*
 * Broadcast receiver bound to one launcher icon view that hands each non-null intent, together
 * with that view, to the view's current icon provider.
 */
package com.nd.hilauncherdev.launcher.view.icon.receiver2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.view.icon.receiver.BaseIconReceiver;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;

public class LauncherIconViewReceiver extends BroadcastReceiver {
	
	protected LauncherIconView iconView;
	
	public LauncherIconViewReceiver(LauncherIconView iconView){
		this.iconView = iconView;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if(intent==null)return;
		
		// The provider is read again on every broadcast, so a provider swapped on the view takes
		// effect at once; with none set, the intent is dropped.
		BaseIconReceiver iconProvider = iconView.getIconProvider();
		
		if(iconProvider!=null){
			
			iconProvider.handleBroadcast(context, intent,iconView);
			
		}
		
	}
	
	
}

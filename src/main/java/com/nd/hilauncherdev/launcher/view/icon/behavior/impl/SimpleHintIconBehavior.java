/*
 * Badge-count behavior built on BitmapIconBehavior. It keeps background bitmap loading and the
 * release reset, and adds the app-hint action and hint-count handling. Unlike HintIconBehavior, it
 * adds the hint action to every refresh-type view without consulting the theme parser.
 */
package com.nd.hilauncherdev.launcher.view.icon.behavior.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;

/**
 * 带角标的图标
 * */
public final class SimpleHintIconBehavior extends BitmapIconBehavior{
	private String hintType;
	
	public SimpleHintIconBehavior(String hintType){
		this.hintType = hintType;
	}
	
	@Override
	public final IntentFilter[] getIntentFilters(LauncherIconView icon) {
		IntentFilter[] filters = super.getIntentFilters(icon);
		
		// Views outside the refresh types get a fresh filter holding just the hint action.
		if(emptyFilters == filters){
			IntentFilter refreshIAppNameFilter = new IntentFilter();
			refreshIAppNameFilter.addAction(HiBroadcastReceiver.ACTION_APP_HINT);
		
			return new IntentFilter[] { refreshIAppNameFilter };
		}
		else{
			// Adds to the filter the base class built for this call.
			filters[0].addAction(HiBroadcastReceiver.ACTION_APP_HINT);
			return filters;
		}
	}

	@Override
	public final boolean handleBroadcast(Context context, Intent intent,
			LauncherIconView icon) {
		if(super.handleBroadcast(context, intent, icon))
			return true;
		else{
	    	String hintTypeName = intent.getStringExtra("apphinttype");
	    	if(!StringUtils.isEmpty((CharSequence) hintTypeName) && hintTypeName.equals(hintType)){
	    		int hintCount = intent.getIntExtra("apphintcount", 0);
	    		// Phone and message badges follow the user's communication settings. With the
	    		// setting off, the count is forced to 0, so an extra of 5 becomes 0.
	    		if("apphinttypephone".equals(hintType) && !SettingsPreference.getInstance().isCommunicatePhone()){
	    			hintCount = 0;
	    		}
	    		if("apphinttypemms".equals(hintType) && !SettingsPreference.getInstance().isCommunicateMms()){
	    			hintCount = 0;
	    		}
	    		
	    		icon.setHintCount(hintCount);
	    	}
	    	
	    	// Hint broadcasts are reported as not handled even after the badge changes.
	    	return false;
		}
	}
}

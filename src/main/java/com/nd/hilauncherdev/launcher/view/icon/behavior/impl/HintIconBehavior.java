/*
 * Icon behavior that shows a badge count for one hint type and can load a themed bitmap directly.
 * handleBroadcast gives the base refresh actions priority, then applies the count from matching
 * hint broadcasts. Phone or message counts are zeroed when the matching setting is off. loadBitmap
 * finds a theme key from the URI of the shortcut's intent. If a theme bitmap loads, it stores the
 * bitmap on the shortcut and signals the controller with message 0.
 */
package com.nd.hilauncherdev.launcher.view.icon.behavior.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.behavior.IconBehavior;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateFlags;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;
import com.nd.hilauncherdev.theme.assist.ThemeBitmapLoader;
import com.nd.hilauncherdev.theme.parser.ComponentParser;

/**
 * 带角标的图标
 * */
public final class HintIconBehavior extends IconBehavior{
	/**
	 * The hint type this icon answers to; hint broadcasts whose "apphinttype" extra differs are
	 * ignored.
	 */
	private String hintType;
	
	public HintIconBehavior(String hintType){
		this.hintType = hintType;
	}
	
	@Override
	public final IntentFilter[] getIntentFilters(LauncherIconView icon) {
		IntentFilter[] filters = super.getIntentFilters(icon);
		
		// Views outside the refresh types still get a filter, holding only the hint action.
		if(emptyFilters == filters){
			IntentFilter refreshIAppNameFilter = new IntentFilter();
			refreshIAppNameFilter.addAction(HiBroadcastReceiver.ACTION_APP_HINT);
		
			return new IntentFilter[] { refreshIAppNameFilter };
		}
		else{
			boolean b = false;
			ShortcutInfo shortcutInfo = icon.getItemInfo();
			if(shortcutInfo != null){
				// For refresh-type views, the hint action is added only when the theme parser has
				// drawable-loading info for the shortcut's intent. A null shortcut gets no hint
				// action.
				if(ComponentParser.getInstance().getDrawableLoadingInfo(shortcutInfo.intent) != null){
					b = true;
				}
			}
			
			if(b){
				filters[0].addAction(HiBroadcastReceiver.ACTION_APP_HINT);
			}
			
			return filters;
		}
	}

	@Override
	public final boolean handleBroadcast(Context context, Intent intent,
			LauncherIconView icon) {
		if(super.handleBroadcast(context, intent, icon))
			return true;
		else{
	    	// Reached only with a non-null intent, since the base returns true on null.
	    	String hintTypeName = intent.getStringExtra("apphinttype");
	    	if(!StringUtils.isEmpty((CharSequence) hintTypeName) && hintTypeName.equals(hintType)){
	    		// A missing count extra gives 0, which clears the badge. For example, with
	    		// hintType "apphinttypephone", a count of 3 and the phone setting off, the badge
	    		// is set to 0.
	    		int hintCount = intent.getIntExtra("apphintcount", 0);
	    		if("apphinttypephone".equals(hintType) && !SettingsPreference.getInstance().isCommunicatePhone()){
	    			hintCount = 0;
	    		}
	    		if("apphinttypemms".equals(hintType) && !SettingsPreference.getInstance().isCommunicateMms()){
	    			hintCount = 0;
	    		}
	    		
	    		icon.setHintCount(hintCount);
	    	}
	    	
	    	// Returns false whether or not the count was applied.
	    	return false;
		}
	}
	
	@Override
	public final Bitmap loadBitmap(IconStateFlags flags, Object lastInfo, Context context, Handler controller){
		super.loadBitmap(flags, lastInfo, context, controller);
		if(lastInfo != null && lastInfo instanceof ShortcutInfo){
			ShortcutInfo shortcutInfo = (ShortcutInfo)lastInfo;
			if(!shortcutInfo.customIcon){
				// Removed before the key is taken so that launch bounds do not alter the intent used
				// for the theme lookup.
				shortcutInfo.intent.setSourceBounds(null);
				// The URI form of the intent serves as the lookup key for the theme.
				String componentName = shortcutInfo.intent.toUri(0);
				String theme = ComponentParser.findThemeKey(componentName);
				if(theme != null){
					Bitmap bmp = ThemeBitmapLoader.loadThemeBitmap(context, theme, shortcutInfo);
					if(bmp != null){
						shortcutInfo.icon = bmp;
						// Message 0 is sent only after the shortcut's icon field holds the new
						// bitmap.
						controller.sendEmptyMessage(0);
						return bmp;
					}
					else
						return null;
				}
				else
					return null;
			}
			else
				return null;
		}
		else
			return null;
	}
}

/*
 * Base of the icon behaviors. It decides which broadcast actions a launcher icon view listens for
 * and how the view reacts to them, and it offers empty hooks for loading, drawing and releasing
 * the icon bitmap that subclasses override. Subclasses call getIntentFilters first and tell "no
 * filters" apart by identity against emptyFilters. When filters exist, they extend the single
 * filter that comes back.
 */
package com.nd.hilauncherdev.launcher.view.icon.behavior;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateFlags;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.DockbarCell;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.IconMaskTextView;

/**
 * 组件图标行为，如接收广播刷新
 * */
public class IconBehavior {
	/**
	 * Shared zero-length result. Subclasses compare against it with == rather than by length, so
	 * it must be returned as-is and never replaced.
	 */
	public static IntentFilter[] emptyFilters = new IntentFilter[0];
	
	//注册自定义的广播事件
	public IntentFilter[] getIntentFilters(final LauncherIconView icon) {
		// Only these two view types get refresh actions. A new filter is built on each call, so
		// callers may add actions to it.
		if(icon instanceof IconMaskTextView || icon instanceof DockbarCell){
			IntentFilter refreshIAppNameFilter = new IntentFilter();
			refreshIAppNameFilter.addAction(HiBroadcastReceiver.ACTION_REFRESH_ALL);
			refreshIAppNameFilter.addAction("nd.panda.action.internal.refresh.app.name");
			refreshIAppNameFilter.addAction(HiBroadcastReceiver.ACTION_REFRESH_ICON);
		
			return new IntentFilter[] { refreshIAppNameFilter };
		}
		else
			return emptyFilters;
	}

	public boolean handleBroadcast(Context context, Intent intent, LauncherIconView icon) {
    	// A null intent counts as handled, which also keeps subclasses from reading extras off it.
    	if(intent == null)
    		return true;
    	
    	String action = intent.getAction();
		if (HiBroadcastReceiver.ACTION_REFRESH_ALL.equals(action)) {
			icon.refreshIcon();
			icon.refreshAppName();
			icon.refreshView();
			
			return true;
		}
		else if("nd.panda.action.internal.refresh.app.name".equals(action)){
			icon.refreshAppName();
			return true;
		}
		else if(HiBroadcastReceiver.ACTION_REFRESH_ICON.equals(action)){
			icon.refreshIcon();
			return true;
		}
    	
    	// Returning false for unknown actions lets subclass handlers try the intent next.
    	return false;
	}
	
	//加载
	public Bitmap loadBitmap(IconStateFlags state, Object lastInfo, Context context, Handler controller){
		// The default does no loading and yields no bitmap.
		return null;
	}
	
	public void drawIcon(Context context, ShortcutInfo info, Canvas canvas, LauncherIconView icon
    		, IconStateFlags state, LauncherIconData iconData){
	}
	
	//释放
	public void release(IconStateFlags state){
		
	}
}

/*
 * Icon behavior that also listens for the async-icon action. For shortcuts without a custom icon,
 * it queues bitmap loading on a serial executor instead of returning a bitmap. Its loading path
 * repeats BitmapIconBehavior's logic rather than calling it, so each call queues at most one task.
 */
package com.nd.hilauncherdev.launcher.view.icon.behavior.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateFlags;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;

public class AsyncIconBehavior extends BitmapIconBehavior {
	
	@Override
	public final IntentFilter[] getIntentFilters(LauncherIconView icon) {
		IntentFilter[] filters = super.getIntentFilters(icon);
		// Identity check against the shared empty array. Views outside the refresh types therefore
		// get no async action.
		if(emptyFilters == filters)
			return filters;
		else{
			// Changing the first filter in place works because the base class builds a new filter
			// on each call.
			filters[0].addAction(HiBroadcastReceiver.ACTION_ASYNC_ICON);
			return filters;
		}
	}

	@Override
	public boolean handleBroadcast(Context context, Intent intent,
			LauncherIconView icon) {
		return super.handleBroadcast(context, intent, icon);
	}
	
	@Override
	public Bitmap loadBitmap(IconStateFlags state, Object lastInfo, Context context, Handler controller){
		// Returns null on every path. A load is queued only when the shortcut has no custom icon
		// and has both an intent and an icon resource.
		if(lastInfo != null && lastInfo instanceof ShortcutInfo){
			ShortcutInfo shortcutInfo = (ShortcutInfo)lastInfo;
			
			if(!shortcutInfo.customIcon){
				Intent refIntent = shortcutInfo.intent;
				
				if (refIntent != null && shortcutInfo.iconResource != null) {
					ExecutorPools.executeSerial(new BitmapLoadTask(this, context, shortcutInfo, controller));
				}
			}
			else
				return null;
		}
		else
			return null;
		
		return null;
	}	
}

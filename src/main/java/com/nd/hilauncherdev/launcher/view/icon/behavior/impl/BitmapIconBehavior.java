/*
 * Behavior that loads shortcut bitmaps in the background through a task on a serial executor. On
 * release, it resets the icon state while the launcher flag is off.
 */
package com.nd.hilauncherdev.launcher.view.icon.behavior.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.config.LauncherConfig2;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.behavior.IconBehavior;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateFlags;

public class BitmapIconBehavior extends IconBehavior {

	@Override
	public Bitmap loadBitmap(IconStateFlags state, Object lastInfo, Context context, Handler controller){
	    // The base method returns null, so this call has no effect on the result.
	    super.loadBitmap(state, lastInfo, context, controller);
		if(lastInfo != null && lastInfo instanceof ShortcutInfo){
			ShortcutInfo shortcutInfo = (ShortcutInfo)lastInfo;
			
			if(!shortcutInfo.customIcon){
				Intent refIntent = shortcutInfo.intent;
				
				if (refIntent != null && shortcutInfo.iconResource != null) {
					// Serial execution runs tasks one at a time in submission order. The task
					// receives the controller handler, while this method itself returns null.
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
	
	@Override
	public final void release(IconStateFlags state){
		// The state is cleared only when BaseLauncher.sEnabled is false; otherwise release leaves
		// it untouched.
		if(!BaseLauncher.sEnabled){
			LauncherConfig2.getLauncher();
			state.reset();
		}
	}
}

/*
 * Registers and unregisters an icon view's broadcast receiver: registration makes one
 * registerReceiver call per filter and reports whether any was made, while unregistration goes
 * through the icon view's context.
 */
package com.nd.hilauncherdev.launcher.view.icon.receiver2;

import android.content.Context;
import android.content.IntentFilter;
import android.view.View;

public final class LauncherIconReceivers {
	
	/**
	 * 反注册广播接收
	 */
	public static void unregisterIconReceiver(LauncherIconViewReceiver receiver,View iconView){
		Context ctx = iconView.getContext();
		if(receiver!=null){
			ctx.unregisterReceiver(receiver);
		}
	}
	/**
	 * 注册广播接收
	 */
	public static boolean registerIconReceiver(LauncherIconViewReceiver receiver,Context ctx,IntentFilter[] filters){
		
		boolean reg = false;
		// A null or empty filter array registers nothing and returns false.
		if(filters!=null &&filters.length>0){
			for(IntentFilter f: filters){
				ctx.registerReceiver(receiver, f);
				reg = true;
			}
		}
		return reg;
	}
}

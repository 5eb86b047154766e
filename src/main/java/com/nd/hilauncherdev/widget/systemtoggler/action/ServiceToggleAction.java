/*
 * Runs SystemToggler.doNothing when tapped. If that call throws, it shows a generic error toast
 * and prints the stack trace.
 */
package com.nd.hilauncherdev.widget.systemtoggler.action;

import android.content.Context;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/** 
 * 服务开关
 * */
public final class ServiceToggleAction extends ToggleBase {

	public ServiceToggleAction(ShortcutInfo host) {
		super(host);
	}

	@Override
	public final void onToggle(Context context, int state){
		// The state argument is not read, so only an exception from the call changes what the user
		// sees.
		try{
			SystemToggler.doNothing();
		}catch(Exception ex){
			ActivityLauncher.showToastById(context, R.string.Exception_info);
			ex.printStackTrace();
		}
    }
}

/*
 * Each onToggle call moves the ringer on to its next mode through SystemToggler, holding no state
 * of its own.
 */
package com.nd.hilauncherdev.widget.systemtoggler.action;

import android.content.Context;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/** 
 * 情景模式: cycles the ringer through ring, vibrate and silent
 * */
public final class DataRoamingToggle extends ToggleBase {

	public DataRoamingToggle(ShortcutInfo host) {
		super(host);
	}

	@Override
	public final void onToggle(Context context, int state) {
		// The passed state is not read.
		SystemToggler.cycleRingerMode(context);
	}
}

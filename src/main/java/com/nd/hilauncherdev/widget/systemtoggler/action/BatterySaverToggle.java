/*
 * Each call to onToggle flips the automatic screen lock through SystemToggler; the host shortcut
 * goes to ToggleBase.
 */
package com.nd.hilauncherdev.widget.systemtoggler.action;

import android.content.Context;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/** 
 * 自动锁屏: switches the automatic key lock
 * */
public final class BatterySaverToggle extends ToggleBase {

	public BatterySaverToggle(ShortcutInfo host) {
		super(host);
	}

	@Override
	public final void onToggle(Context context, int state) {
		// The state argument is ignored here.
		SystemToggler.toggleAutoLockScreen(context);
	}
}

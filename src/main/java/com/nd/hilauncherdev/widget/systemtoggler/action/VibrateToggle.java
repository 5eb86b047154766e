/*
 * Each onToggle call asks SystemToggler to switch the flashlight, with the host shortcut handed to
 * ToggleBase.
 */
package com.nd.hilauncherdev.widget.systemtoggler.action;

import android.content.Context;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/** 
 * 手电筒: turns the flashlight plugin on or off
 * */
public final class VibrateToggle extends ToggleBase {

	public VibrateToggle(ShortcutInfo host) {
		super(host);
	}

	@Override
	public final void onToggle(Context context, int state) {
		// Always passes true, whatever state arrives.
		SystemToggler.toggleFlashLight(context, true);
	}
}

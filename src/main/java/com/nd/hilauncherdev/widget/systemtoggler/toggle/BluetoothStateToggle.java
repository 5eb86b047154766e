/*
 * Each onToggle call switches Bluetooth through SystemToggler; the host shortcut goes to
 * ToggleBase, and this class keeps no fields.
 */
package com.nd.hilauncherdev.widget.systemtoggler.toggle;

import android.content.Context;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.widget.systemtoggler.action.ToggleBase;

/** 
 * 蓝牙: turns bluetooth on or off
 * */
public final class BluetoothStateToggle extends ToggleBase {

	public BluetoothStateToggle(ShortcutInfo host) {
		super(host);
	}

	@Override
	public final void onToggle(Context context, int state) {
		// The state argument is ignored; every call is the same.
		SystemToggler.toggleBluetooth(context);
	}
}

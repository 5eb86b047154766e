/*
 * Each onToggle call opens the QR scanner through SystemToggler; the host shortcut is only handed
 * to ToggleBase.
 */
package com.nd.hilauncherdev.widget.systemtoggler.action;

import android.content.Context;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/** 
 * 二维码扫描: opens the scanner plugin
 * */
public final class ScreenTimeoutToggle extends ToggleBase {

	public ScreenTimeoutToggle(ShortcutInfo host) {
		super(host);
	}

	@Override
	public final void onToggle(Context context, int state) {
		// The state argument is not read.
		SystemToggler.openQrScanner(context);
	}
}

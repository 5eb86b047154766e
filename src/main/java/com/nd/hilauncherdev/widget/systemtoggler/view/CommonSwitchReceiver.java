/*
 * Reacts to switch broadcasts for a CommonSwitchView. It keeps the shared SystemToggler flash flag
 * in step, turns the flashlight off when the screen goes off, and then reloads the view's
 * switches.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

import android.content.Intent;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.widget.systemtoggler.SystemSwitchToggleReceiver;

/**
 * 
 * 描述：闪光灯Receiver
 */
final class CommonSwitchReceiver extends SystemSwitchToggleReceiver {

	final CommonSwitchView owner;

	CommonSwitchReceiver(CommonSwitchView receiver) {
		owner = receiver;
	}

	@Override
	protected final void onSwitchChanged(Intent intent) {
		// A null intent or action is ignored entirely, so no reload happens.
		if (intent != null && intent.getAction() != null) {
			if (intent.getAction().equals(SystemToggler.flashToggleAction)) {
				SystemToggler.flashOn = intent.getBooleanExtra("flashToggle", false);
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				// 处理闪光灯锁屏状态自动关闭
				if (SystemToggler.flashOn) {
					SystemToggler.setFlashlight(owner.context, false);
				}
			}
			// This check runs apart from the flash branches; the views are removed first so the
			// reload below rebuilds them.
			if (intent.getAction().equals("com.nd.android.pandahome2.widget.modify")) {
				owner.removeAllViews();
			}
			// Any non-null action reaches this reload, including ones not matched above.
			owner.reloadSwitches();
		}
	}
}

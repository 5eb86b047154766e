/*
 * Mutes the stream volume reported by SystemToggles when it is above zero and otherwise raises it
 * to 7, then shows a toast naming the new state.
 */
package com.nd.hilauncherdev.widget.systemtoggler.action;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

/** 
 * 静音提醒
 * */
public final class PowerSaveAction extends ToggleBase {

	public PowerSaveAction(ShortcutInfo host) {
		super(host);
	}

	@Override
	public final void onToggle(Context context, int state) {
		int volume = SystemToggles.getStreamVolume(context);
		// Any positive volume counts as on; e.g. 3 becomes 0, and the next tap turns that 0 into
		// 7.
		if(volume > 0) {
            SystemToggles.setStreamVolume(context, 0);
            MessageHelper.showShortToastById(context, R.string.toast_systemtoggler_powersave_enabled);
		}else {
            SystemToggles.setStreamVolume(context, 7);
            MessageHelper.showShortToastById(context, R.string.toast_systemtoggler_powersave_disabled);
		}
   }
}

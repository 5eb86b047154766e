/*
 * Switches the phone between ringing and a silent-or-vibrate sound mode, then shows a short toast
 * that says which way it went.
 */
package com.nd.hilauncherdev.widget.systemtoggler.action;

import android.content.Context;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

/** 
 * 静音（铃声震动切换）
 * */
public final class BatterySwitchAction extends ToggleBase {

	public BatterySwitchAction(ShortcutInfo host) {
		super(host);
	}

	@Override
	public final void onToggle(Context context, int state) {
		StatisticsUtil.onEvent(context, 14010116, Integer.toString(state));
		int vibrateSetting = SystemToggles.getVibrateSetting2(context);
		boolean silence;
		// The phone counts as silent when getRingerMode3 reports 1. Otherwise the vibrate setting
		// decides, and only a value of 1 counts as silent; e.g. ringer mode 2 with vibrate setting
		// 1 counts as silent.
		if(1 == (SystemToggles.getRingerMode3(context) == 1 ? 1 : vibrateSetting)) 
			silence = true;
		else
			silence = false;
		// A silent phone is switched with toggleSoundMode(false) and any other state with true.
		// The toast below uses the same reading taken before the switch.
		if(silence)
            SystemToggles.toggleSoundMode(context, false);
		else
            SystemToggles.toggleSoundMode(context, true);
		if(silence)
            MessageHelper.showShortToastById(context, R.string.toast_systemtoggler_battery_disabled);
		else
            MessageHelper.showShortToastById(context, R.string.toast_systemtoggler_battery_enabled);
	}
}

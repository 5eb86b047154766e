/*
 * Records a statistics event and opens the system wireless settings screen when the toggle is
 * tapped.
 */
package com.nd.hilauncherdev.widget.systemtoggler.action;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/** 
 * 无线管理
 * */
public final class WirelessAction extends ToggleBase {

	public WirelessAction(ShortcutInfo host) {
		super(host);
	}
	
	@Override
	public final void onToggle(Context context, int state){
        StatisticsUtil.onEvent(context, 14010201, "1");
		// The platform's wireless settings action is used directly, so no component lookup is
		// needed.
		ActivityLauncher.startSettingsActivity(context, new Intent("android.settings.WIRELESS_SETTINGS"));
    }

}

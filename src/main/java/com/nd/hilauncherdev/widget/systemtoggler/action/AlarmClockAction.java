/*
 * Launches the clock app's alarm activity when the toggle is tapped, after recording a statistics
 * event, and shows a not-found toast when the component cannot be resolved.
 */
package com.nd.hilauncherdev.widget.systemtoggler.action;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.theme.parser.ComponentParser;

/** 
 * 闹钟
 * */
public final class AlarmClockAction extends ToggleBase {

	public AlarmClockAction(ShortcutInfo host) {
		super(host);
	}

	@Override
	public final void onToggle(Context context, int state){
        StatisticsUtil.onEvent(context, 14010201, "2");
		ComponentParser cp = ComponentParser.getInstance();
		String[] components;
        // The string holds a package and an activity class separated by "|". The parser returns
        // them as elements 0 and 1, or null when it finds no match.
        components = cp.parseComponents("com.android.alarmclock|com.android.alarmclock.alarmclock");
		if (components == null){
			ActivityLauncher.showToastById(context, R.string.componentnotfound);
			return;
		}else{
			Intent it = new Intent();
			it.setComponent(new ComponentName(components[0], components[1]));
            ActivityLauncher.startActivity(context, it);
		}
    }
}

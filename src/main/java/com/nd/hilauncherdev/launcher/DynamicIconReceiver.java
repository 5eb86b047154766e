/*
 * Keeps the calendar and battery icons current. Time and date changes redraw the calendar icon,
 * and battery broadcasts hand the whole intent on so the manager can read the battery state from
 * its extras. Nothing happens when no launcher is running.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.hilauncherdev.app.CalendarBatteryIconManager;
import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastReceiverListener;

/**
 * 动态图标接收器
 *
 */
final class DynamicIconReceiver  implements BroadcastReceiverListener{
	final LauncherReceiverRegistry owner;
	DynamicIconReceiver(LauncherReceiverRegistry receiverRegistry)
	{
		this.owner = receiverRegistry;
	}
	@Override
    public void onReceive(Context context, Intent intent) {
        // Logs at error level on every delivery, including the frequent battery updates.
        Log.e("DynamicIconRefreshReceiver", "DynamicIconRefreshReceiver.onReceive");
        Launcher launcher = LauncherHelper.getLauncher();
        if (launcher == null) return;
        if (intent.getAction().equals(Intent.ACTION_TIME_CHANGED) || 
                intent.getAction().equals(Intent.ACTION_DATE_CHANGED)) {
            CalendarBatteryIconManager.getInstance().refreshCalendarIcon(launcher);
        } else if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
            CalendarBatteryIconManager.getInstance().onBatteryChanged(launcher, intent);
        }
    }
}

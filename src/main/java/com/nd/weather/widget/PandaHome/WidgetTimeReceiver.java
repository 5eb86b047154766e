/*
 * Maps time, refresh and screen broadcasts to a refresh code for the widget view's requestRefresh.
 * It also remembers whether the screen is off.
 */
package com.nd.weather.widget.PandaHome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WidgetTimeReceiver extends BroadcastReceiver {
	final PandaWidgetView widgetView;
	protected boolean screenOff = false;

	WidgetTimeReceiver(PandaWidgetView n_widgetView) {
		this.widgetView = n_widgetView;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			if (intent != null) {
				String action = intent.getAction();
				// Stays -1 for screen-off and for unmatched actions, and for time broadcasts while
				// the screen is off. requestRefresh is still called with it.
				int name = -1;

				if (Intent.ACTION_TIME_TICK.equals(action)
						|| Intent.ACTION_TIMEZONE_CHANGED.equals(action)
						|| Intent.ACTION_DATE_CHANGED.equals(action)
						|| Intent.ACTION_TIME_CHANGED.equals(action)) {// 日期、时间变更广播
					if (!this.screenOff) {
						name = 2;
					}
				} else if ("com.nd.weather.appwidget.refresh".equals(action)) {// 刷新广播;
					// The code comes from the sender's ref_action extra and defaults to 0.
					name = intent.getIntExtra("ref_action", 0);
				} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {// 屏幕关闭
					this.screenOff = true;
				} else if (Intent.ACTION_SCREEN_ON.equals(action)) {// 屏幕打开
					this.screenOff = false;
					// Turning the screen on requests refresh code 0 and lets time broadcasts
					// through again.
					name = 0;
				}

				// 通知刷新；
				this.widgetView.requestRefresh(context, intent, name);
			}
		} catch (Exception e) {
		}
	}
}

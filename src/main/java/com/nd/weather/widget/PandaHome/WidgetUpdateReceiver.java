/*
 * Turns weather-update broadcasts into refresh requests on the widget view, based on their state
 * extra.
 */
package com.nd.weather.widget.PandaHome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WidgetUpdateReceiver extends BroadcastReceiver {
	final PandaWidgetView widgetView;

	WidgetUpdateReceiver(final PandaWidgetView n_widgetView) {
		this.widgetView = n_widgetView;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.calendar.action.UPDATE_WEATHER".equals(action)) {
			int widgetId = intent.getIntExtra("id", 0);
			// Only ids above 0 count. States 2, 4 and 5 map to code 3, state 3 maps to code 10,
			// and other states are ignored.
			if (widgetId > 0) {
				int state = intent.getIntExtra("state", 0);
				switch (state) {
				case 2:
				case 4:
				case 5:
					this.widgetView.requestRefresh(context, intent, 3);
					break;
				case 3:
					this.widgetView.requestRefresh(context, intent, 10);
					break;
				}
			}
		} else if (5 == intent.getIntExtra("ref_action", 0)) {
			// Any other action whose ref_action extra is 5 requests refresh code 5.
			this.widgetView.requestRefresh(context, intent, 5);
		}
	}
}

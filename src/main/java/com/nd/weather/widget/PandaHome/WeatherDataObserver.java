/*
 * Turns each content-change notification into a refresh message on the widget view's handler.
 */
package com.nd.weather.widget.PandaHome;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class WeatherDataObserver extends ContentObserver {
	final PandaWidgetView widgetView;

	public WeatherDataObserver(PandaWidgetView n_widgetView, Handler healer) {
		super(healer);
		this.widgetView = n_widgetView;
	}

	@Override
	public final void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Log.d(PandaWidgetView.TAG, "onChange");
		// 发送消息刷新;
		Message msg = this.widgetView.mHandler.obtainMessage(1, 3, 0);
		this.widgetView.mHandler.sendMessage(msg);
	}
}

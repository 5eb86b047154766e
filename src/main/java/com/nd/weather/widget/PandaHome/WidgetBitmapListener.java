/*
 * Skin-loading callback for a widget view. It delegates skin building to the view's loadSkin and
 * posts the finished bitmap to the view's handler.
 */
package com.nd.weather.widget.PandaHome;

import android.graphics.Bitmap;
import android.os.Message;

import com.nd.weather.widget.WidgetCallback;
import com.nd.weather.widget.skin.SkinData;

final class WidgetBitmapListener implements WidgetCallback {
	final PandaWidgetView widgetView;

	WidgetBitmapListener(final PandaWidgetView n_widgetView) {
		this.widgetView = n_widgetView;
	}

	@Override
	public final boolean onBitmapReady(Bitmap bitmap) {
		// 发送消息刷新;
		Message msg = this.widgetView.mHandler.obtainMessage(9, bitmap);
		// Code 9 carries the bitmap, which may be null. WidgetMessageHandler either shows it or
		// falls back to the loading background.
		this.widgetView.mHandler.sendMessage(msg);
		return false;
	}

	@Override
	public final SkinData buildSkin(boolean reLoadSkin) {
		// The view's own context and widgetType are passed, so the skin matches this widget size.
		SkinData res = this.widgetView.loadSkin(this.widgetView.mContext,
				this.widgetView.widgetType, reLoadSkin);
		return res;
	}
}

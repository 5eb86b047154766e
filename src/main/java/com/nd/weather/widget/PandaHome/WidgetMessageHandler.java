/*
 * Runs widget work on the handler's thread, dispatched by message code: data refresh, widget
 * refresh, update with both args, data-provider reload, and display of a loaded skin.
 */
package com.nd.weather.widget.PandaHome;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.nd.calendar.data.DataProviderFactory;
import com.nd.weather.widget.R;
import com.nd.weather.widget.WidgetRefresher;

final class WidgetMessageHandler extends Handler {
	final PandaWidgetView widgetView;

	WidgetMessageHandler(final PandaWidgetView n_widgetView) {
		this.widgetView = n_widgetView;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		// WeatherDataObserver sends this code with arg1 3, and arg1 is passed on unchanged.
		case 1:
			this.widgetView.refreshData(this.widgetView.mContext, message.arg1);
			break;
		case 5:
			WidgetRefresher.refreshWidget(this.widgetView.mContext, message.arg1);
			break;
		case 7:
			this.widgetView.updateWidget(message.arg1, message.arg2);
			break;
		case 8:
			DataProviderFactory.getInstance(this.widgetView.mContext).reload();
			break;
		case 9: {// 皮肤加载完毕
			// A loaded skin becomes the background and any earlier status text is cleared.
			if (message.obj != null) {
				this.widgetView.setImageViewBitmap(R.id.IdImageViewBk,
						(Bitmap) message.obj);
				this.widgetView.setTextView(R.id.TextViewMessage, "");
			} else {
				this.widgetView.setTextView(R.id.TextViewMessage, "皮肤载入失败");
				this.widgetView.setImageViewResource(R.id.IdImageViewBk,
						this.widgetView.getLoadingBgRes());
			}
			break;
		}
		}
	}
}

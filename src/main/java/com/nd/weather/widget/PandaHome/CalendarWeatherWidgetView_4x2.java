/*
 * Does the same work as the 4x1 view for the 4x2 widget. It supplies the 4x2 loading background,
 * key and content layout, keeps the settings object handed to it, and builds its skin on first
 * use.
 */
package com.nd.weather.widget.PandaHome;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.weather.widget.R;
import com.nd.weather.widget.WidgetRefreshThread;
import com.nd.weather.widget.skin.SkinData;

public class CalendarWeatherWidgetView_4x2 extends PandaWidgetView {
	private WidgetRefreshThread widgetSettings = null;
	private SkinData skin = null;

	public CalendarWeatherWidgetView_4x2(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Type 1 marks this size and reaches loadSkin through WidgetBitmapListener.buildSkin.
		widgetType = 1;
	}

	@Override
	protected final int getLoadingBgRes() {
		return R.drawable.loading_bg4x2;
	}

	@Override
	protected final void setWidgetSettings(WidgetRefreshThread settings) {
		this.widgetSettings = settings;
	}

	@Override
	protected final WidgetRefreshThread getWidgetSettings() {
		return this.widgetSettings;
	}

	@Override
	protected final SkinData getSkin() {
		if (skin == null) {
			skin = new SkinData();
		}
		return skin;
	}

	@Override
	public void onLoad(int widgetId) {
		// This key and layout select the 4x2 content.
		super.onLoad(widgetId, "widget_panda_4x2",
				R.layout.weather_widget_panda_4x2_content);
	}

	@Override
	public void onDestory(int widgetId) {
		super.onDestory(widgetId);
	}

	public void setHomePackage(String homePackage) {
	}
}
